/*
 * Draws a boss animation at the actor's position. The sprite comes from the shared animation cache
 * and is reset. It then gets a 0.2 second default mix, so later animation switches blend, and
 * starts looping "idle".
 */
package app.actor;

import app.asset.GameAssets;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class BossActor extends Actor {
    public final GridPoint2 position = new GridPoint2();
    public final SpineActor bossSprite;
    /**
     * Plain flag with no reads or writes in this class.
     */
    public boolean defeated;

    public BossActor() {
        bossSprite = GameAssets.getInstance().animationCache.create("game/boss", 1f);
        bossSprite.reset();
        bossSprite.stateData.setDefaultMix(0.2f);
        bossSprite.setAnimation("idle", true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        bossSprite.setPosition(getX(), getY());
        bossSprite.draw(batch, parentAlpha);
    }
}
