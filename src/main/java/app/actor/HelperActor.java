/*
 * Draws a helper animation at the actor's position, with the actor's rotation.
 */
package app.actor;

import app.asset.GameAssets;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class HelperActor extends Actor {
    public final SpineActor helperSprite;

    public HelperActor() {
        helperSprite = GameAssets.getInstance().animationCache.create("game/obj3Helper", 1f);
        // Align value 1 centres the origin. The actor's size is never set here, so it stays at
        // whatever size it had.
        setOrigin(1);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        helperSprite.setPosition(getX(), getY());
        helperSprite.setRotation(getRotation());
        helperSprite.draw(batch, parentAlpha);
    }
}
