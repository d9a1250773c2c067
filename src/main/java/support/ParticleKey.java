package support;

/**
 * A particle effect by name, at a scale.
 */
public final class ParticleKey {
    public final String name;
    public final float scale;

    public ParticleKey(String name, float scale) {
        this.name = name;
        this.scale = scale;
    }
}
