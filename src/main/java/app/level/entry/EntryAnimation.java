/*
 * Animation entry whose name, loop and flip settings are all kept as unparsed Strings; toString
 * prints each of the four.
 */
package app.level.entry;

public final class EntryAnimation extends ActorDef {
	public String animationName;
	public String loop;
	public String flipX;
	public String flipY;

	public EntryAnimation() {
	}

	@Override
	public String toString() {
		return "EntryAnimation{" +
				"animationName='" + animationName + '\'' +
				", loop='" + loop + '\'' +
				", flipX='" + flipX + '\'' +
				", flipY='" + flipY + '\'' +
				'}';
	}
}
