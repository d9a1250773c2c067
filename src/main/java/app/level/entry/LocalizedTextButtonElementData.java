package app.level.entry;

/**
 * Text button whose text is an i18n key.
 */
public final class LocalizedTextButtonElementData extends LabelButtonDef {
}
