package app.level.entry;

/**
 * The fields of the buttons that show a drawable with a label: the drawable, the label's font,
 * text and style, the padding around the label and the image colour.
 */
public abstract class LabelButtonDef extends ActorDef {
	public String drawable;
	public String font;
	public String text;
	public String labelColor;
	public String fontScaleX;
	public String fontScaleY;
	public String shadowColor;
	public String shadowSize;
	public String smearX;
	public String smearY;
	public String smearColor;
	public String shadowOption;
	public String outlineSize;
	public String wrap;
	public String hAlign;
	public String vAlign;
	public String padLeft;
	public String padTop;
	public String padRight;
	public String padBottom;
	public String imageColor;
	public String transform;
}
