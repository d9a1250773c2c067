package app.level.entry;

/**
 * Text button whose text is an i18n key.
 */
public final class LocalizedTextButtonElementData extends ActorDef {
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
