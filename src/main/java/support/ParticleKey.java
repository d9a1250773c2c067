package support;

/**
 * A particle effect by name at a scale; effects of one key share a pool.
 */
public final class ParticleKey {
    public final String name;
    public final float scale;

    public ParticleKey(String name, float scale) {
        this.name = name;
        this.scale = scale;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParticleKey)) {
            return false;
        }
        ParticleKey key = (ParticleKey) o;
        return name.equals(key.name) && scale == key.scale;
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Float.floatToIntBits(scale);
    }
}
