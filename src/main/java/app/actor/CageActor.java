/*
 * Draws a looping "idle" cage animation. The drawing follows the actor's position with a fixed
 * offset.
 */
package app.actor;

import app.asset.GameAssets;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class CageActor extends Actor {

    public final GridPoint2 point = new GridPoint2();
    public final SpineActor cageSprite;

    public CageActor() {
        cageSprite = GameAssets.getInstance().animationCache.create("game/cage", 1f);
        cageSprite.setAnimation("idle", true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The 97.5 offset is the same on both axes and is constant. It does not follow the actor's
        // size, which this class never sets.
        cageSprite.setPosition(getX() + 97.5f, getY() + 97.5f);
        cageSprite.draw(batch, parentAlpha);
    }
}
