/*
 * Checks that runAction loads the named action and applies the parameter overrides: a duration of
 * 0.5 and a runnable that sets a flag. After act(0) the scale is 0.8. After 0.25 s the alpha is
 * halfway at 0.5 and the runnable has not run yet. After another 0.25 s and one zero-length step,
 * alpha and scale are both 1 and the flag is set.
 */
package kotlin.jvm.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.HashMap;
import org.junit.Test;
import testsupport.GdxApp;

public class ActionRunnerTest {

    @Test
    public void runsANamedActionWithItsOverrides() throws Exception {
        GdxApp.call(() -> {
            Actor actor = new Actor();
            actor.getColor().a = 0;
            boolean[] ran = {false};
            HashMap<String, Object> params = new HashMap<>();
            params.put("a.duration", 0.5f);
            params.put("r.runnable", (Runnable) () -> ran[0] = true);
            GameHelpers.runAction(actor, "action_dialog/DialogShow", params);
            actor.act(0);
            assertEquals(0.8f, actor.getScaleX(), 0.001f);
            actor.act(0.25f);
            assertEquals(0.5f, actor.getColor().a, 0.01f);
            assertFalse(ran[0]);
            actor.act(0.25f);
            actor.act(0);
            assertEquals(1, actor.getColor().a, 0);
            assertEquals(1, actor.getScaleX(), 0);
            assertTrue(ran[0]);
            return null;
        });
    }
}
