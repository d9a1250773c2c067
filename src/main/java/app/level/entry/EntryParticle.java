/*
 * Particle entry with an effect name and a scale String; getScale and setScale are overridden to
 * use the scale field declared here.
 */
package app.level.entry;

public final class EntryParticle extends ActorDef {
	public String particleName;
	@Override
	public String getScale() {
		return scale;
	}

	@Override
	public void setScale(String scale) {
		this.scale = scale;
	}

	public String scale;

	public EntryParticle() {
	}

	@Override
	public String toString() {
		return "EntryParticle [particleName=" + particleName + ", scale=" + scale + "]";
	}
}
