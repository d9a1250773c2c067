/*
 * Image entry holding only a drawable name as a String.
 */
package app.level.entry;

public final class EntryLocalizableImage extends ActorDef {
	public String drawable;

	public EntryLocalizableImage() {
	}

	@Override
	public String toString() {
		return "EntryLocalizableImage [drawable=" + drawable + "]";
	}
}
