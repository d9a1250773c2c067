package app.level.entry;

/**
 * Icon button whose text is an i18n key.
 */
public final class StyledIconButtonElementData extends LabelButtonDef {
	public String iconName;
	public String iconX;
	public String iconY;
	public String iconWidth;
	public String iconHeight;
}
