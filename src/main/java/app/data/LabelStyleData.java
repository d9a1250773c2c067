package app.data;

/**
 * Label style read from a layout element, handed to ActorFactory.applyLabelStyle.
 */
public final class LabelStyleData {
	public String color;
	public float fontScaleX;
	public float fontScaleY;
	public String shadowColor;
	public float shadowSize;
	public float smearX;
	public float smearY;
	public String smearColor;
	public String shadowOption;
	public float outlineSize;
	public boolean wrap;
	public String labelAlign;
	public String lineAlign;
}
