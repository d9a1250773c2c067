/*
 * Adds nothing to EntryLabelBase; only the type tells it apart.
 */
package app.level.entry;

public final class EntryBitmapLabel extends EntryLabelBase {
	public EntryBitmapLabel() {
	}
}
