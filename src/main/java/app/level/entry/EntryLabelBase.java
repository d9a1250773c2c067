/*
 * Shared String fields for label-like entries, from font, text and styling to background, texture,
 * speed, progress and fill colours; EntryBitmapLabel adds nothing to it.
 */
package app.level.entry;

public class EntryLabelBase extends ActorDef {
	public String font;
	public String text;
	public String color;
	public String fontScale;
	public String shadowColor;
	public String strokeColor;
	public String strokeWidth;
	public String fontScaleX, fontScaleY, shadowSize, shadowOffsetX, shadowOffsetY, shadowOption, wrap, labelAlign, lineAlign;
	public String background, texture, speed, progress, progressType, fillColor, backgroundColor;

	public EntryLabelBase() {
	}
}
