package app.util;

import app.config.GameConfig;
import com.fenvabex.frame.BaseDialog;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

/**
 * Placement of layout actors on stages of any size: a layout root sits centred in its stage, and
 * actors bound to an edge of the stage follow that edge, inside the safe area.
 */
public final class UiHelper {

   /** A colour in hex, rrggbb or rrggbbaa, with or without a leading #. */
   public static Color parseColor(String hex) {
      return Color.valueOf(hex);
   }

   /** Centres a screen's layout root in its stage. */
   public static void setup(Group root) {
      center(root, root.getStage());
   }

   /**
    * Moves the actor by as much as the edges named by align (Align bits) of its layout root lie
    * inside the stage's safe area, so it keeps its distance to those edges on any stage size. The
    * layout root is the dialog that holds the actor (a dialog may be built inside another), else the
    * stage root's child.
    */
   public static void alignToStage(Actor actor, Stage stage, int align) {
      Actor root = actor;
      while (root.getParent() != stage.getRoot() && !(root instanceof BaseDialog)) root = root.getParent();
      Vector2 corner = root.getParent().localToStageCoordinates(new Vector2(root.getX(), root.getY()));
      float dx = 0, dy = 0;
      if ((align & Align.left) != 0) dx = GameConfig.safeLeft - corner.x;
      if ((align & Align.right) != 0) dx = stage.getWidth() - GameConfig.safeRight - corner.x - root.getWidth();
      if ((align & Align.bottom) != 0) dy = GameConfig.safeBottom - corner.y;
      if ((align & Align.top) != 0) dy = stage.getHeight() - GameConfig.safeTop - corner.y - root.getHeight();
      actor.moveBy(dx, dy);
   }

   /** Puts the actor at the stage's bottom-left corner, in its parent's coordinates. */
   public static void adapt(Actor actor) {
      Vector2 corner = actor.getParent().stageToLocalCoordinates(new Vector2());
      actor.setPosition(corner.x, corner.y);
   }

   /** Centres the actor in its parent. */
   public static void center(Actor actor) {
      Group parent = actor.getParent();
      actor.setPosition(parent.getWidth() / 2, parent.getHeight() / 2, Align.center);
   }

   /** Centres the actor in the stage, in stage coordinates. */
   public static void center(Actor actor, Stage stage) {
      actor.setPosition(stage.getWidth() / 2, stage.getHeight() / 2, Align.center);
   }

   /** Gives the actor the stage's bounds. */
   public static void fitStage(Actor actor, Stage stage) {
      actor.setBounds(0, 0, stage.getWidth(), stage.getHeight());
   }

   /** Makes the actor scale and rotate about its centre. */
   public static void centerOrigin(Actor actor) {
      actor.setOrigin(Align.center);
   }
}
