/*
 * Spine image entry with the same drawable, colour, flip, scale, rotation and origin Strings as
 * EntryImage; toString shows only drawable, colour and flips.
 */
package app.level.entry;

public final class EntrySpineImage extends ActorDef {
	public String drawable;
	public String color;
	public String flipX;
	public String flipY;
	public String scaleX;
	public String scaleY;
	public String rotation;
	public String originX;
	public String originY;

	public EntrySpineImage() {
	}


	@Override
	public String toString() {
		return "EntrySpineImage ["
				+ "drawable=" + drawable
				+ ", color=" + color
				+ ", flipX=" + flipX
				+ ", flipY=" + flipY + "]";
	}
}
