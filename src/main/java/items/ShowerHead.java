package items;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;

/**
 * The shower's water: a particle effect played where the actor stands.
 */
public final class ShowerHead extends Actor {
    public ParticleEffectActor effect;

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch, parentAlpha);
    }
}
