/*
 * Static helpers for the game: Android log wrappers, factories that fill libGDX actions taken from
 * per-class pools, precondition checks that build messages with PriceFormatter only on failure,
 * and lazy lookup of the shared UiFactory. An instance, with kind fixed at construction, also
 * serves Gson as an ObjectConstructor and Box2D as a ContactFilter; construct() reads kind, while
 * shouldCollide ignores it. Apart from the UiFactory registered with InstanceManager, the static
 * methods share no state.
 */
package app.assets;

import app.tasks.TimeFormat;

import android.os.Bundle;
import android.util.Log;

import common.Flags;
import common.PriceFormatter;

import app.asset.InstanceManager;
import ui.factory.OnlineUiFactory;
import ui.factory.UiFactory;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

import app.context.Element;

import actions.PathAction;
import actions.TimedAction;
import actions.CurveMoveAction;

public class GameSupport implements ObjectConstructor, ContactFilter
{
   public static MatchFinder instance;
   // Selects what construct() creates.
   public final int kind;

   public GameSupport(int kind) {
      this.kind = kind;
   }

   /**
    * Level 2 is Log.VERBOSE; logWarning below does the same at level 5, Log.WARN, so each message
    * is written only when its level is enabled.
    */
   public static void logVerbose(String message) {
      if(Log.isLoggable("InstallReferrerClient", 2)) {
         Log.v("InstallReferrerClient", message);
      }

   }

   public static void logWarning(String message) {
      if(Log.isLoggable("InstallReferrerClient", 5)) {
         Log.w("InstallReferrerClient", message);
      }

   }

   /**
    * The action may be a reused pool instance, so position, duration, curve and interpolation are
    * all set here; unlike obtainTimedAction, interpolation is always null.
    */
   public static CurveMoveAction obtainPositionAction(float x, float y, float curve, float duration) {
      CurveMoveAction action = (CurveMoveAction)obtainPooled(CurveMoveAction.class);
      action.setPosition(x, y);
      action.setDuration(duration);
      action.curve = curve;
      action.setInterpolation(null);
      return action;
   }

   // Returns the value alone when there is no current one, else a list holding both.
   public static final Object appendValue(Object current, Object value) {
      boolean enabled = Flags.enabled;
      Object result;
      if(current == null) {
         result = value;
      } else {
         result = current;
         // An ArrayList passed as current is appended to in place and returned, so the caller's
         // list changes; any other value starts a new list. Example: (null, a) gives a, (a, b)
         // gives [a, b], and that list with c gives the same list, now [a, b, c].
         if(current instanceof ArrayList) {
            ((ArrayList)current).add(value);
            result = current;
         } else {
            ArrayList list = new ArrayList(4);
            list.add(current);
            list.add(value);
            result = list;
         }
      }

      return result;
   }

   public static final void logError(String message) {
      System.err.println("SLF4J: " + message);
   }

   public static final void logException(String message, Throwable error) {
      PrintStream err = System.err;
      err.println(message);
      err.println("Reported exception:");
      error.printStackTrace();
   }

   /**
    * Pools.get returns the single pool libGDX keeps for the class; obtain reuses a freed action or
    * makes one. setPool lets the action return to that pool when it is removed from its actor.
    */
   public static Action obtainPooled(Class type) {
      Pool pool = Pools.get(type);
      Action action = (Action)pool.obtain();
      action.setPool(pool);
      return action;
   }

   /**
    * Builds, without throwing, the message for an index already known to be out of range. A
    * negative index is reported without looking at size; otherwise a negative size throws
    * IllegalArgumentException, and the message says index exceeds size.
    */
   public static String indexMessage(int index, int size, String desc) {
      String message;
      if(index < 0) {
         message = PriceFormatter.format("%s (%s) must not be negative", new Object[]{desc, Integer.valueOf(index)});
      } else {
         if(size < 0) {
            throw new IllegalArgumentException(TimeFormat.format(26, size, "negative size: "));
         }

         message = PriceFormatter.format("%s (%s) must not be greater than size (%s)", new Object[]{desc, Integer.valueOf(index), Integer.valueOf(size)});
      }

      return message;
   }

   /**
    * Here the caller chooses the interpolation and whether the move is relative.
    */
   public static TimedAction obtainTimedAction(float x, float y, float curve, boolean relative, float duration, Interpolation interpolation) {
      TimedAction action = (TimedAction)obtainPooled(TimedAction.class);
      action.setPosition(x, y);
      action.setDuration(duration);
      action.curve = curve;
      action.relative = relative;
      action.setInterpolation(interpolation);
      return action;
   }

   /**
    * The steps list is stored by reference, so later changes to it reach the action.
    */
   public static PathAction obtainSequenceAction(ArrayList steps, float duration, boolean loop, float delay, Interpolation interpolation) {
      PathAction action = (PathAction)obtainPooled(PathAction.class);
      action.steps = steps;
      action.setDuration(duration);
      action.loop = loop;
      action.delay = delay;
      action.setInterpolation(interpolation);
      return action;
   }

   /**
    * Each check formats its message only when the condition is false. Argument order varies: the
    * WithInt and Message variants take the condition last, those with several values take it
    * first.
    */
   public static void checkArgumentWithInt(String message, int value, boolean condition) {
      if(!condition) {
         message = PriceFormatter.format(message, new Object[]{Integer.valueOf(value)});
         throw new IllegalArgumentException(message);
      }
   }

   public static void checkArgumentMessage(String message, boolean condition) {
      if(!condition) {
         throw new IllegalArgumentException(message);
      }
   }

   public static void checkArgument(boolean condition) {
      if(!condition) {
         throw new IllegalArgumentException();
      }
   }

   public static void checkArgumentWithInts(boolean condition, String message, int first, int second) {
      if(!condition) {
         throw new IllegalArgumentException(PriceFormatter.format(message, new Object[]{Integer.valueOf(first), Integer.valueOf(second)}));
      }
   }

   public static void checkArgumentWithLong(boolean condition, String message, long value) {
      if(!condition) {
         throw new IllegalArgumentException(PriceFormatter.format(message, new Object[]{Long.valueOf(value)}));
      }
   }

   public static void checkArgumentWithObject(boolean condition, String message, Object value) {
      if(!condition) {
         throw new IllegalArgumentException(PriceFormatter.format(message, new Object[]{value}));
      }
   }

   public static void checkArgumentWithObjects(boolean condition, String message, Object first, Object second) {
      if(!condition) {
         throw new IllegalArgumentException(PriceFormatter.format(message, new Object[]{first, second}));
      }
   }

   /**
    * Valid indexes run from 0 to size - 1. For size 3, index 2 passes, -1 gets the negative-index
    * message and 3 the less-than-size message; with size -1, index 0 fails the range test and the
    * size check throws IllegalArgumentException instead.
    */
   public static void checkElementIndex(int index, int size) {
      String message;
      if(index >= 0 && index < size) {
         message = null;
      } else if(index < 0) {
         message = PriceFormatter.format("%s (%s) must not be negative", new Object[]{"index", Integer.valueOf(index)});
      } else {
         if(size < 0) {
            throw new IllegalArgumentException(TimeFormat.format(26, size, "negative size: "));
         }

         message = PriceFormatter.format("%s (%s) must be less than size (%s)", new Object[]{"index", Integer.valueOf(index), Integer.valueOf(size)});
      }

      if(message != null) {
         throw new IndexOutOfBoundsException(message);
      }
   }

   public static void checkNotNull(Object value, String message) {
      if(value == null) {
         throw new NullPointerException(message);
      }
   }

   /**
    * Unlike checkElementIndex, index may equal size: for size 3, index 3 passes and 4 throws.
    */
   public static void checkPositionIndex(int index, int size) {
      if(index < 0 || index > size) {
         throw new IndexOutOfBoundsException(indexMessage(index, size, "index"));
      }
   }

   /**
    * Accepts 0 <= start <= end <= size. On failure, start is blamed first if it lies outside
    * 0..size, then end likewise, and only with both in range is end < start reported; for example
    * size 5, start 4, end 2 gives the end-before-start message.
    */
   public static void checkPositionIndexes(int start, int end, int size) {
      String message;
      if(start >= 0 && end >= start && end <= size) {
         message = null;
      } else if(start >= 0 && start <= size) {
         if(end >= 0 && end <= size) {
            message = PriceFormatter.format("end index (%s) must not be less than start index (%s)", new Object[]{Integer.valueOf(end), Integer.valueOf(start)});
         } else {
            message = indexMessage(end, size, "end index");
         }
      } else {
         message = indexMessage(start, size, "start index");
      }

      if(message != null) {
         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * Same pattern as the checkArgument methods, but failures throw IllegalStateException.
    */
   public static void checkStateWithInt(String message, int value, boolean condition) {
      if(!condition) {
         message = PriceFormatter.format(message, new Object[]{Integer.valueOf(value)});
         throw new IllegalStateException(message);
      }
   }

   public static void checkStateMessage(String message, boolean condition) {
      if(!condition) {
         throw new IllegalStateException(message);
      }
   }

   public static void checkState(boolean condition) {
      if(!condition) {
         throw new IllegalStateException();
      }
   }

   public static void checkStateWithObject(boolean condition, String message, Object value) {
      if(!condition) {
         throw new IllegalStateException(PriceFormatter.format(message, new Object[]{value}));
      }
   }

   /**
    * containsKey is true for a key mapped to null, so only a missing key fails.
    */
   public static void requireBundleKey(Bundle bundle, String key) {
      if(!bundle.containsKey(key)) {
         throw new IllegalArgumentException("Bundle must contain ".concat(key));
      }
   }

   public static Actor findActor(String name) {
      return getRegistry().createActor(name);
   }

   public static Object findValue(Class type, String name) {
      return getRegistry().createObject(name);
   }

   /**
    * The first call finds nothing in InstanceManager, builds an OnlineUiFactory with an empty
    * loadedKeys set and registers it under UiFactory.class; later calls get that same object, as
    * do findActor and findValue.
    */
   public static UiFactory getRegistry() {
      UiFactory registry = InstanceManager.getInstance(UiFactory.class);
      if(registry == null) {
         OnlineUiFactory factory = new OnlineUiFactory();
         registry = factory;
         factory.loadedKeys = new HashSet<>();
         InstanceManager.addInstance2(UiFactory.class, registry);
      }

      return registry;
   }

   // Ten entries of value / 10, followed by value % 10 entries of 1.
   public static ArrayList splitDecimal(int value) {
      // Example: 37 gives tens 3 and remainder 7, so ten entries of 3 then seven of 1, summing to
      // 37; 0 gives an empty list.
      int tens = value / 10;
      value %= 10;
      ArrayList parts = new ArrayList();
      if(tens > 0) {
         for(int i = 0; i < 10; ++i) {
            parts.add(Integer.valueOf(tens));
         }
      }

      if(value > 0) {
         for(int i = 0; i < value; ++i) {
            parts.add(Integer.valueOf(1));
         }
      }

      return parts;
   }

   // False only for NaN and infinite values.
   public static boolean isFiniteExponent(double value) {
      // Math.getExponent returns 1024 for NaN and infinities and at most 1023 for every other
      // double, zeros and subnormals included.
      return Math.getExponent(value) <= 1023;
   }

   @Override
   public Object construct() {
      Object result;
      // Kind 4 gives a LinkedHashSet; every other kind, including 0, gives a LinkedTreeMap.
      switch(this.kind) {
      case 4:
         result = new LinkedHashSet();
         break;
      default:
         result = new LinkedTreeMap();
      }

      return result;
   }

   @Override
   public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
      Body bodyA = fixtureA.getBody();
      Body bodyB = fixtureB.getBody();
      // Box2D skips the contact only when both bodies carry an Element as user data; null or any
      // other user data on either side lets them collide.
      return bodyA.getUserData() == null || bodyB.getUserData() == null || !(bodyA.getUserData() instanceof Element) || !(bodyB.getUserData() instanceof Element);
   }
}
