/*
 * Layout entry for a drawable, its colour, flips and transform.
 */
package app.level.entry;

public final class ImageButtonElementData extends ActorDef {
	public String drawable;
	public String color;
	public String flipX;
	public String flipY;
	public String transform;
}
