/*
 * Draws a two-state switch overlay on its tile: a static region when idle, or a transition clip
 * while animating. The on flag selects both the region and the clip. draw advances stateTime
 * itself, so the clip moves only while the actor is being drawn. clearTile detaches the switch by
 * clearing the tile's shieldEffect.
 */
package app.context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.asset.GameAssets;

public final class SwitchElement extends Actor {
   public final TextureRegion onRegion;
   public final TextureRegion offRegion;
   public final Animation<TextureRegion> onAnimation;
   public final Animation<TextureRegion> offAnimation;
   public boolean on;
   public boolean animating;
   public float stateTime;
   public Element tile;

   public SwitchElement(boolean on) {
      this.stateTime = 0.0F;
      this.on = on;
      this.onRegion = GameAssets.getInstance().stringCache.getRegion("element/switchOpen");
      this.offRegion = GameAssets.getInstance().stringCache.getRegion("element/switchClose");
      this.onAnimation = GameAssets.getInstance().soundCache.getAnimation("animation_element/switchOpen");
      this.offAnimation = GameAssets.getInstance().soundCache.getAnimation("animation_element/switchClose");
   }

   public final void clearTile() {
      this.tile.shieldEffect = null;
   }

   @Override
   public final void draw(Batch batch, float parentAlpha) {
      Color color = this.tile.getColor();
      // Alpha is forced to 1, while the tile's RGB tint is kept.
      batch.setColor(color.r, color.g, color.b, 1.0F);
      TextureRegion region = null;
      // When on and animating, the close clip plays; when off and animating, the open clip plays.
      // getKeyFrame with looping off holds the last frame once stateTime passes the clip's length.
      if (this.on) {
         if (this.animating) {
            this.stateTime = this.stateTime + Gdx.graphics.getDeltaTime();
            region = this.offAnimation.getKeyFrame(this.stateTime, false);
         } else {
            region = this.onRegion;
         }
      } else if (this.animating) {
         this.stateTime = this.stateTime + Gdx.graphics.getDeltaTime();
         region = this.onAnimation.getKeyFrame(this.stateTime, false);
      } else {
         region = this.offRegion;
      }

      float side = 65.0F;
      if (region != null) {
         // The overlay is scaled by 1.2 around the tile origin, so at scale 1 the 65-unit side
         // becomes 78 units.
         batch.draw(
            region,
            this.tile.getX(),
            this.tile.getY(),
            this.tile.getOriginX(),
            this.tile.getOriginY(),
            side,
            side,
            this.tile.getScaleX() * 1.2F,
            this.tile.getScaleY() * 1.2F,
            this.tile.getRotation()
         );
      }
   }
}
