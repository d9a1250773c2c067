/*
 * Base factory whose create methods all return null and whose preload does nothing; subclasses
 * fill the shared cache and override them.
 */
package ui.factory;

import app.log.Logger2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

public class UiFactory implements Disposable {
   public HashMap cache = new HashMap();

   public Group createGroup(String key) {
      return null;
   }

   public Actor createActor(String key) {
      return null;
   }

   public Object createObject(String key) {
      return null;
   }

   public void preload(String key) {
   }

   @Override
   public void dispose() {
      Logger2.debug("DebugUIFactory.dispose()");
      // The cache is emptied and then dropped, so anything using it after dispose would fail.
      this.cache.clear();
      this.cache = null;
   }
}
