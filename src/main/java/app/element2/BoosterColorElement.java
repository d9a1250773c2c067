/*
 * Board element drawn with the "game/eleBoosterColor" Spine skeleton from the shared animation
 * cache; the base constructor calls setupAnimations, which starts "idle" looping on track 0.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;
import com.esotericsoftware.spine.Skeleton;

public final class BoosterColorElement extends SpineElementActor {
    @Override // app.element2.SpineElementActor
    public final Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleBoosterColor");
    }

    @Override // app.element2.SpineElementActor
    public final void setupAnimations() {
        playAnimation("idle", true);
    }

    public BoosterColorElement(Element element) {
        super(element);
    }
}
