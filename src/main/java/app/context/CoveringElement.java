/*
 * Represents a covering layer on a board tile, drawn from one of two texture regions depending on
 * whether it is keyed. explode plays a sound and a particle effect at the tile centre, then clears
 * the tile's pairLink after 0.1 s. For this to work, tile and screen must be assigned before
 * explode is called.
 */
package app.context;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.asset.GameAssets;
import app.board.GameBoardView;
import app.util.SoundPlayer;

public final class CoveringElement {
   public final TextureRegion region;
   public final boolean keyed;
   public final int unionIndex;
   public Element tile;
   public GameBoardView screen;

   public CoveringElement(boolean keyed, int unionIndex) {
      this.keyed = keyed;
      this.unionIndex = unionIndex;
      GameAssets assets = GameAssets.getInstance();
      String regionName = keyed ? "element/unionKeyCovering" : "element/unionCovering";
      this.region = assets.stringCache.getRegion(regionName);
   }

   public final void explode() {
      SoundPlayer.play("game/sound.covering.explode");
      Vector2 stagePoint =
         this.tile.localToStageCoordinates(new Vector2(32.5F, 32.5F));
      androidx.media.OneShotEffects.playParticle("unionCoveringExplode", stagePoint.x, stagePoint.y, this.screen.getStage());
      // The link is dropped through a delay scheduled on the screen, so the covering stays
      // attached for 0.1 s while the effect starts.
      this.screen
         .addAction(
            Actions.delay(
               0.1F,
               Actions.run(new Runnable() {
                  @Override
                  public final void run() {
                     CoveringElement.this.tile.pairLink = null;
                  }
               })
            )
         );
   }
}
