/*
 * Group entry: a child entry list with room for three before it grows, plus a transform String.
 */
package app.level.entry;

import java.util.ArrayList;

public final class EntryGroup extends ActorDef {
	public final ArrayList children = new ArrayList(3);
	public String transform;

	@Override
	public String toString() {
		return "EntryGroup [transform=" + transform + ", children=" + children + "]";
	}
}
