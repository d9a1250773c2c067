package app.level.entry;

/**
 * Attributes every layout element has; all values are kept as the strings the layout gives.
 */
public class ActorDef {
	public String name;
	public String key;
	public String x;
	public String y;
	public String width;
	public String height;
	public String visible;
	public String rotation;
	public String origin;
	public String touchable;
	public String tag;
	public String ninePatch;
	public String insetLeft;
	public String insetTop;
	public String insetRight;
	public String insetBottom;
	private String scale;

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}
}
