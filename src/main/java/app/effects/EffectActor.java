package app.effects;

import app.asset.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * A pooled actor playing particle effects at its position; each effect's listener runs when that
 * effect is over.
 */
public class EffectActor extends Group implements Pool.Poolable {
    /** The particle effect this actor plays unless given another. */
    public String defaultEffect;
    private final Array<Playback> playing = new Array<>();

    /** One effect playing on the actor. */
    public static final class Playback {
        public final ParticleEffectActor particle;
        public final boolean loop;
        public Runnable listener;

        Playback(ParticleEffectActor particle, boolean loop, Runnable listener) {
            this.particle = particle;
            this.loop = loop;
            this.listener = listener;
        }
    }

    /** Plays the named effect, drawn over the others when front is set and under them otherwise. */
    public Playback playEffect(String name, boolean loop, boolean front, Runnable listener) {
        ParticleEffectActor particle = GameAssets.getInstance().particleCache.obtain(name, 1.0F);
        if (front) {
            addActor(particle);
        } else {
            addActorAt(0, particle);
        }
        Playback playback = new Playback(particle, loop, listener);
        playing.add(playback);
        return playback;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = playing.size - 1; i >= 0; i--) {
            Playback playback = playing.get(i);
            if (!playback.particle.getEffect().isComplete()) {
                continue;
            }
            if (playback.loop) {
                playback.particle.getEffect().reset();
            } else {
                playing.removeIndex(i);
                playback.particle.remove();
                if (playback.listener != null) {
                    playback.listener.run();
                }
            }
        }
    }

    @Override
    public void reset() {
        playing.clear();
        clearChildren();
        clearActions();
        remove();
    }
}
