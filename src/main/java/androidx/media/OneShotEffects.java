package androidx.media;

import app.asset.GameAssets;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;

/**
 * The game's one-shot effects at a point (merged by R8 into one class): a particle effect, or a
 * Spine animation played once that leaves when it ends.
 */
public final class OneShotEffects {
    private OneShotEffects() {
    }

    /** The named particle effect at (x, y) on the stage. */
    public static void playParticle(String particle, float x, float y, Stage stage) {
        ParticleEffectActor actor = GameAssets.getInstance().particleCache.obtain(particle, 1.0F);
        actor.setAutoRemove(true);
        actor.setPosition(x, y);
        stage.addActor(actor);
    }

    /** The named Spine animation's "explode" at (x, y) on the stage. */
    public static void playExplode(String spine, float x, float y, Stage stage) {
        playSpine(spine, 1.0F, null, "explode", x, y, stage);
    }

    /** The named Spine at the given scale and skin, playing the animation once at (x, y) on the stage. */
    public static void playSpine(String spine, float scale, String skin, String animation, float x, float y, Stage stage) {
        stage.addActor(play(spine, scale, skin, animation, x, y, null));
    }

    /** As playSpine on the stage, here on a group, running onComplete when the animation ends. */
    public static void playSpine(String spine, float scale, String skin, String animation, float x, float y, Group parent,
            Runnable onComplete) {
        parent.addActor(play(spine, scale, skin, animation, x, y, onComplete));
    }

    private static SpineActor play(String spine, float scale, String skin, String animation, float x, float y,
            Runnable onComplete) {
        SpineActor actor = GameAssets.getInstance().animationCache.create(spine, scale);
        actor.setSkin(skin);
        actor.setPosition(x, y);
        actor.queueAnimation(animation, () -> {
            actor.remove();
            if (onComplete != null) {
                onComplete.run();
            }
        });
        return actor;
    }
}
