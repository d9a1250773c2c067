/*
 * Builds scene2d actors from loaded definitions, caching them in the inherited map. preload loads
 * a definition container once per key and caches each child definition under that child's own key;
 * createActor and createObject then build from those entries and return null for uncached keys.
 * createGroup instead caches the whole container under the requested key, loading it on first use.
 */
package ui.factory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import action.builder.ActorFactory;
import action.builder.DefinitionLoader;

import app.level.entry.ActorDef;
import app.level.entry.EntryContainer;
import app.log.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class OnlineUiFactory extends UiFactory {
   /**
    * Keys already passed to preload, so each container is loaded at most once; dispose empties it
    * and sets it to null.
    */
   public HashSet loadedKeys;

   @Override
   public final Group createGroup(String key) {
      EntryContainer container = (EntryContainer)this.cache.get(key);
      if (container == null) {
         // If loading yields null, that null is stored and the next call for the key loads again.
         container = DefinitionLoader.load(key);
         this.cache.put(key, container);
      }

      return (Group)ActorFactory.INSTANCE.createActor(container, (Group)null);
   }

   @Override
   public final Actor createActor(String key) {
      ActorDef def = (ActorDef)this.cache.get(key);
      return def != null ? ActorFactory.INSTANCE.createActor(def, (Group)null) : null;
   }

   @Override
   public final Object createObject(String key) {
      ActorDef def = (ActorDef)this.cache.get(key);
      return def != null ? ActorFactory.INSTANCE.createActor(def, (Group)null) : null;
   }

   @Override
   public final void dispose() {
      Logger2.debug("OnlineUIFactory.dispose()");
      super.dispose();
      // After this, both the cache and this set are null, so any later preload or create call
      // would fail.
      this.loadedKeys.clear();
      this.loadedKeys = null;
   }

   @Override
   public final void preload(String key) {
      if (!this.loadedKeys.contains(key)) {
         EntryContainer container = DefinitionLoader.load(key);
         if (container != null) {
            ArrayList children = container.children;
            if (children != null && children.size() > 0) {
               Iterator iterator = children.iterator();

               while(iterator.hasNext()) {
                  ActorDef def = (ActorDef)iterator.next();
                  this.cache.put(def.key, def);
               }
            }
         }

         // The key is recorded even when loading returned null or no children, so that load is not
         // retried.
         this.loadedKeys.add(key);
      }

   }
}
