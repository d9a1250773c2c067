/*
 * Spine animation entry: animation, skin and current animation names, a JSON scale, loop and
 * flips, all as Strings; toString prints every field.
 */
package app.level.entry;

public final class EntrySpineAnimation extends ActorDef {
	public String animationName;
	public String skinName;
	public String currAnimation;
	public String jsonScale;
	public String loop;
	public String flipX;
	public String flipY;

	public EntrySpineAnimation() {
	}

	@Override
	public String toString() {
		return "EntrySpineAnimation [animationName=" + animationName + ", skinName=" + skinName + ", currAnimation="
				+ currAnimation + ", jsonScale=" + jsonScale + ", loop=" + loop + ", flipX=" + flipX + ", flipY="
				+ flipY + "]";
	}
}
