/*
 * Holds a 65-by-65 chick whose sprite follows the actor's position and rotation.
 * playPrepareAnimation plays a sound and then switches the sprite from "prepare" to a looping
 * "fly".
 */
package app.actor;

import app.asset.GameAssets;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ChickActor extends Actor {
    public final GridPoint2 position = new GridPoint2();
    public final SpineActor chickSprite;

    public ChickActor() {
        chickSprite = GameAssets.getInstance().animationCache.create("common/roleChick", 1f);
        chickSprite.setAnimation("idle", true);
        setSize(65f, 65f);
        // Align value 1 puts the origin at the centre, so rotation pivots around the middle of the
        // 65-by-65 box.
        setOrigin(1);
    }

    public void playPrepareAnimation() {
        SoundPlayer.play("game/sound.chick.prepare");
        chickSprite.setAnimation("prepare", false);
        chickSprite.setAnimationWithCallback("fly", true, null);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // 32.5 is half of the 65 size, so the sprite is placed at the actor's centre.
        chickSprite.setPosition(getX() + 32.5f, getY() + 32.5f);
        chickSprite.setRotation(getRotation());
        chickSprite.draw(batch, parentAlpha);
    }
}
