/*
 * Extends ActorDef directly rather than LabelButtonDef, so it carries its own font, colour,
 * shadow, stroke and alignment strings and has no drawable or padding.
 */
package app.level.entry;

/**
 * Label whose text is an i18n key.
 */
public final class LocalizedFntLabelElementData extends ActorDef {
	public String font;
	public String text;
	public String color;
	public String fontScaleX;
	public String fontScaleY;
	public String shadowColor;
	public String shadowSize;
	public String shadowOffsetX;
	public String shadowOffsetY;
	public String shadowOption;
	public String strokeColor;
	public String strokeWidth;
	public String wrap;
	public String labelAlign;
	public String lineAlign;
}
