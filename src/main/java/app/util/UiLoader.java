package app.util;

import app.assets.GameSupport;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import ui.factory.UiFactory;

public final class UiLoader {

   /**
    * Builds a layout file (a path ending in .xml) or a preloaded template (its key) into group:
    * the group takes the layout's size and its actors, at their layout positions.
    */
   public static void load(Group group, String name) {
      UiFactory registry = GameSupport.getRegistry();
      Group layout = name.endsWith(".xml") ? registry.createGroup(name) : (Group) registry.createActor(name);
      group.setSize(layout.getWidth(), layout.getHeight());
      for (Actor actor : layout.getChildren().toArray(Actor.class)) {
         group.addActor(actor);
      }
   }
}
