/*
 * Fetches each effect from the asset context on its first request and caches it under its name.
 * Every later call for that name copies the cached effect.
 */
package store;

import app.asset.GameAssets;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import spine.data.ParticleEffectWrapper;

/**
 * Running particle actors by effect name; each actor plays its own copy of the loaded effect.
 */
public final class ParticleStore implements Disposable {
    public ObjectMap<String, ParticleEffect> effects;

    public ParticleEffectActor obtain(String name, float scale) {
        ParticleEffect template = effects.get(name);
        if (template == null) {
            template = GameAssets.getInstance().context.get(ParticleEffectWrapper.class, name);
            effects.put(name, template);
        }
        ParticleEffect effect = new ParticleEffect(template);
        // Scaling the copy leaves the cached template at its loaded size for later calls.
        effect.scaleEffect(scale);
        // The true makes the actor reset the effect when it starts, and start() sets it running
        // right away.
        ParticleEffectActor actor = new ParticleEffectActor(effect, true);
        actor.start();
        return actor;
    }

    @Override
    public void dispose() {
        effects.clear();
    }
}
