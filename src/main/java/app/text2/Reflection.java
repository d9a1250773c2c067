/*
 * Finds methods, calls them and sets fields by name through Java reflection, searching the runtime
 * class and then each superclass. findMethod returns the first declared method whose name,
 * parameter count and argument types fit. invokeMethod turns any Exception into a
 * GdxRuntimeException, so callers can catch it and retry with another name or argument. setField
 * reports its outcome as a boolean instead of throwing.
 */
package app.text2;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import msg.CellUtil;

public final class Reflection {

   /**
    * A null argument matches any parameter, primitives included, so a later invoke can still fail.
    * Reference parameters need an assignable argument class and primitive ones the matching
    * wrapper, so Integer fits int but not long. Only each class's own declared methods are
    * scanned, in getDeclaredMethods order.
    */
   public static Method findMethod(Class type, String name, Object... args) {
      while(true) {
         Method[] methods = type.getDeclaredMethods();
         int methodCount = methods.length;
         int m = 0;

         nextMethod:
         while(m < methodCount) {
            Method method = methods[m];
            if (method.getName().equals(name)) {
               Class[] parameterTypes = method.getParameterTypes();
               if (parameterTypes.length != args.length) {
                  ++m;
               } else {
                  int i = 0;

                  for(int count = parameterTypes.length; i < count; ++i) {
                     if (args[i] != null) {
                        Class clsa = parameterTypes[i];
                        Class clsb = (Class)args[i].getClass();
                        if (!clsa.isPrimitive() && !clsa.isAssignableFrom(clsb)) {
                           ++m;
                           continue nextMethod;
                        }

                        if (clsa == Integer.TYPE && !Integer.class.isAssignableFrom(clsb)) {
                           ++m;
                           continue nextMethod;
                        }

                        if (clsa == Byte.TYPE && !Byte.class.isAssignableFrom(clsb)) {
                           ++m;
                           continue nextMethod;
                        }

                        if (clsa == Short.TYPE && !Short.class.isAssignableFrom(clsb)) {
                           ++m;
                           continue nextMethod;
                        }

                        if (clsa == Long.TYPE && !Long.class.isAssignableFrom(clsb)) {
                           ++m;
                           continue nextMethod;
                        }

                        if (clsa == Float.TYPE && !Float.class.isAssignableFrom(clsb)) {
                           ++m;
                           continue nextMethod;
                        }

                        if (clsa == Double.TYPE && !Double.class.isAssignableFrom(clsb)) {
                           ++m;
                           continue nextMethod;
                        }

                        if (clsa == Character.TYPE && !Character.class.isAssignableFrom(clsb)) {
                           ++m;
                           continue nextMethod;
                        }

                        if (clsa == Boolean.TYPE && !Boolean.class.isAssignableFrom(clsb)) {
                           ++m;
                           continue nextMethod;
                        }
                     }
                  }

                  method.setAccessible(true);
                  return method;
               }
            } else {
               ++m;
            }
         }

         // Past Object the superclass is null. The error names the method and lists the arguments'
         // runtime class names in parentheses, with null for null arguments.
         type = (Class<?>) type.getSuperclass();
         if (type == null) {
            String[] typeNames = new String[args.length];

            for(int i = 0; i < args.length; ++i) {
               Object param = args[i];
               if (param != null) {
                  typeNames[i] = param.getClass().getName();
               }
            }

            throw new GdxRuntimeException(new NoSuchMethodException(CellUtil.concat(name, Arrays.toString(typeNames).replace('[', '(').replace(']', ')'))));
         }
      }
   }

   /**
    * Boxed numbers are unboxed for primitive parameters. A null object, a failed lookup or an
    * exception thrown by the target all surface as GdxRuntimeException.
    */
   public static Object invokeMethod(String name, Object object, Object... args) {
      try {
         Class type = object.getClass();
         Method method = findMethod(type, name, args);
         return method.invoke(object, args);
      } catch (Exception e) {
         throw new GdxRuntimeException(e);
      }
   }

   /**
    * Scans every class up to Object and keeps the last match, so a name declared at several levels
    * resolves to the topmost superclass's field. If no level declares it, field stays null and the
    * set throws, which the catch turns into false; a value the field cannot take also gives false.
    */
   public static boolean setField(String name, Object object, Integer value) {
      try {
         Class type = object.getClass();
         Field field = null;
         Field field2 = null;

         do {
            try {
               field2 = type.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
            }

            type = (Class<?>) type.getSuperclass();
         } while(type != null);

         if (field2 != null) {
            field = field2;
            field2.setAccessible(true);
         }

         field.set(object, value);

         return true;
      } catch (Exception e) {
         return false;
      }
   }
}
