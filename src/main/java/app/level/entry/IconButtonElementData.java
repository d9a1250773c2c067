/*
 * Layout entry adding an icon's name, position and size.
 */
package app.level.entry;

public final class IconButtonElementData extends LabelButtonDef {
	public String iconName;
	public String iconX;
	public String iconY;
	public String iconWidth;
	public String iconHeight;
}
