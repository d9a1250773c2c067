/*
 * Label entry for a font: text, colour, per-axis font scale, bold, shadow, stroke, wrapping and
 * alignment, every value an unparsed String.
 */
package app.level.entry;

public final class EntryFntLabel extends ActorDef {

	public String font;
	public String text;
	public String color;
	/**
	 * Scale comes per axis here, where EntryLabelBase also offers a single fontScale.
	 */
	public String fontScaleX;
	public String fontScaleY;
	public String bold;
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


	public EntryFntLabel() {
	}

	/**
	 * Each value is wrapped in quotes, so a missing field prints as font='null'.
	 */
	@Override
	public String toString() {
		return "EntryFntLabel{" +
				"font='" + font + '\'' +
				", text='" + text + '\'' +
				", color='" + color + '\'' +
				", fontScaleX='" + fontScaleX + '\'' +
				", fontScaleY='" + fontScaleY + '\'' +
				", bold='" + bold + '\'' +
				", shadowColor='" + shadowColor + '\'' +
				", shadowOffsetX='" + shadowOffsetX + '\'' +
				", shadowOffsetY='" + shadowOffsetY + '\'' +
				", shadowOption='" + shadowOption + '\'' +
				", strokeColor='" + strokeColor + '\'' +
				", strokeWidth='" + strokeWidth + '\'' +
				", wrap='" + wrap + '\'' +
				", labelAlign='" + labelAlign + '\'' +
				", lineAlign='" + lineAlign + '\'' +
				'}';
	}
}
