/*
 * Holds a tile's flying overlay and its animation state. explode plays a sound and the wing
 * explosion at the tile centre, then clears the tile's rotatingEffect after the tile's own removal
 * delay. tile and screen must be set before explode is called.
 */
package app.context;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.GameBoardView;
import app.util.SoundPlayer;

public final class FlyingElement {
   public boolean active;
   public Element tile;
   public TextureRegion region;
   public Animation<TextureRegion> animation;
   public float stateTime;
   public GameBoardView screen;

   public final void explode() {
      SoundPlayer.play("game/sound.flying.explode");
      Vector2 stagePoint =
         this.tile.localToStageCoordinates(new Vector2(32.5F, 32.5F));
      androidx.media.OneShotEffects.playExplode("game/wing", stagePoint.x, stagePoint.y, this.screen.getStage());
      this.screen
         .addAction(
            Actions.delay(this.tile.getRemoveDelay(), Actions.run(new Runnable() {
               @Override
               public final void run() {
                  FlyingElement.this.tile.rotatingEffect = null;
               }
            }))
         );
   }
}
