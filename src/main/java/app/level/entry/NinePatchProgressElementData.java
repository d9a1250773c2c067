/*
 * Layout entry using PaddedProgressElementData's fields unchanged, adding none.
 */
package app.level.entry;

public final class NinePatchProgressElementData extends PaddedProgressElementData {
}
