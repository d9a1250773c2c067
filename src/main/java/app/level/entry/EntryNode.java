/*
 * Adds nothing to PaddedProgressElementData; only the type tells it apart.
 */
package app.level.entry;

public final class EntryNode extends PaddedProgressElementData {
	public EntryNode() {
	}
}
