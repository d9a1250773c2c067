/*
 * Layout entry using LabelButtonDef's fields unchanged, adding none.
 */
package app.level.entry;

public final class TextButtonElementData extends LabelButtonDef {
}
