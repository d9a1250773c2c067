/*
 * Layout entry for a progress bar: background, fill texture, speed, progress and colours.
 */
package app.level.entry;

public class PaddedProgressElementData extends ActorDef {
	public String background;
	public String texture;
	public String speed;
	public String progress;
	public String progressType;
	public String fillColor;
	public String backgroundColor;
}
