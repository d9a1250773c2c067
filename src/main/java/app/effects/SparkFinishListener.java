package app.effects;

import com.badlogic.gdx.utils.Pools;

/**
 * When the spark is over its actor goes back to the pool, which takes it off the stage.
 */
public final class SparkFinishListener implements Runnable {
    public final EffectActor actor;

    public SparkFinishListener(EffectActor actor) {
        this.actor = actor;
    }

    @Override
    public void run() {
        Pools.free(actor);
    }
}
