/*
 * Draws a mask overlay on top of its owner tile, switching between a static open region, a static
 * closed region and two transition animations. The flags opening, closing and nextOpening form a
 * small state machine. draw picks the frame, while nextFrame advances time and, when the clip
 * ends, clears closing and copies nextOpening into opening. explode plays the removal effect and
 * later detaches the mask from its owner.
 */
package app.context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.asset.GameAssets;
import app.board.GameBoardView;
import app.util.SoundPlayer;

public final class MaskElement extends Actor {
   public final TextureRegion openRegion;
   public final TextureRegion closeRegion;
   public final Animation<TextureRegion> openAnimation;
   public final Animation<TextureRegion> closeAnimation;
   public boolean opening;
   public boolean nextOpening;
   public boolean closing;
   public float stateTime;
   public Element owner;
   public GameBoardView screen;

   public MaskElement() {
      this.stateTime = 0.0F;
      this.openRegion = GameAssets.getInstance().stringCache.getRegion("element/maskOpen");
      this.closeRegion = GameAssets.getInstance().stringCache.getRegion("element/maskClose");
      this.openAnimation = GameAssets.getInstance().soundCache.getAnimation("animation_element/maskOpen");
      this.closeAnimation = GameAssets.getInstance().soundCache.getAnimation("animation_element/maskClose");
      this.openAnimation.getAnimationDuration();
   }

   public final void explode() {
      SoundPlayer.play("game/sound.mask.explode");
      Vector2 stagePoint =
         this.owner.localToStageCoordinates(new Vector2(32.5F, 32.5F));
      androidx.media.OneShotEffects.playExplode("game/mask", stagePoint.x, stagePoint.y, this.screen.getStage());
      this.screen
         .addAction(
            Actions.delay(this.owner.getRemoveDelay(), Actions.run(new Runnable() {
               @Override
               public final void run() {
                  // This is cleared only after the owner's removal delay, so the mask stays
                  // attached until then.
                  MaskElement.this.owner.freezeEffect = null;
               }
            }))
         );
   }

   // Advances the animation; once it has finished, the transition ends and the mask takes its next state.
   public final TextureRegion nextFrame(Animation animation) {
      // Time comes from the frame delta, so the clip advances only while draw keeps calling this
      // method.
      this.stateTime = this.stateTime + Gdx.graphics.getDeltaTime();
      TextureRegion result = (TextureRegion)animation.getKeyFrame(this.stateTime, false);
      // Resetting stateTime here makes the next transition start from its first frame. The frame
      // returned is still the last frame of the clip that just finished.
      if (animation.isAnimationFinished(this.stateTime)) {
         this.closing = false;
         this.opening = this.nextOpening;
         this.stateTime = 0.0F;
      }

      return result;
   }

   @Override
   public final void draw(Batch batch, float parentAlpha) {
      Color color = this.owner.getColor();
      // The owner's RGB tint is used but alpha is forced to 1, so the owner's alpha does not fade
      // the mask.
      batch.setColor(color.r, color.g, color.b, 1.0F);
      TextureRegion region = null;
      // When opening and closing are both set, the close clip plays. When only closing is set, the
      // open clip plays. Otherwise the static region for the current state is shown. For example,
      // with opening=false, closing=true and nextOpening=true, the open clip plays and the state
      // ends with opening=true.
      if (this.opening) {
         region = this.closing ? this.nextFrame(this.closeAnimation) : this.openRegion;
      } else if (this.closing) {
         region = this.nextFrame(this.openAnimation);
      } else {
         region = this.closeRegion;
      }

      float side = 65.0F;
      if (region != null) {
         // The mask is drawn at the owner's position, origin, rotation and scale, with the 65-unit
         // side scaled by 1.4, so at scale 1 it covers 91 units.
         batch.draw(
            region,
            this.owner.getX(),
            this.owner.getY(),
            this.owner.getOriginX(),
            this.owner.getOriginY(),
            side,
            side,
            this.owner.getScaleX() * 1.4F,
            this.owner.getScaleY() * 1.4F,
            this.owner.getRotation()
         );
      }
   }
}
