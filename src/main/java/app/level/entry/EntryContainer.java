/*
 * Holds a child entry list, initially sized for three, and a transform String; toString names it
 * EntryGroup.
 */
package app.level.entry;

import java.util.ArrayList;

public final class EntryContainer extends ActorDef {
	public final ArrayList children = new ArrayList(3);
	public String transform;

	@Override
	public String toString() {
		return "EntryGroup [transform=" + transform + ", children=" + children + "]";
	}
}
