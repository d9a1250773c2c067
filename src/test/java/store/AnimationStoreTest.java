/*
 * Checks that the animation cache builds a Spine actor by name on the shared hidden GL
 * application, and that its skin and looping "fly" animation can be set. It then checks that
 * updating and drawing the actor changes the skeleton's pose.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.asset.GameAssets;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import org.junit.Test;
import testsupport.GdxApp;

public class AnimationStoreTest {

    @Test
    public void createsASpineActorByNameThatPlaysAnAnimation() throws Exception {
        GdxApp.call(() -> {
            SpineActor actor = GameAssets.getInstance().animationCache.create("game/helper", 1f);
            actor.setSkin("white");
            assertEquals("fly", actor.setAnimation("fly", true).getAnimation().getName());
            actor.animationState.update(0.25f);
            PolygonSpriteBatch batch = new PolygonSpriteBatch();
            batch.begin();
            actor.draw(batch, 1);
            batch.end();
            batch.dispose();
            assertEquals("white", actor.skeleton.getSkin().getName());
            // Requiring a body bone rotation above 5 degrees checks that the quarter-second update
            // actually moved the pose, not only that the animation was selected.
            assertTrue(actor.skeleton.findBone("body").getRotation() > 5);
            return null;
        });
    }
}
