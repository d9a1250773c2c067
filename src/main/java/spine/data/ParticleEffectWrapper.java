/*
 * ParticleEffect subclass with no added members, using the default constructor.
 */
package spine.data;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public final class ParticleEffectWrapper extends ParticleEffect {
}
