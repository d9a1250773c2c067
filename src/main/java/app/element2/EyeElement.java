/*
 * Board element drawn with the "game/ele3Eye" Spine skeleton from the shared animation cache; the
 * base constructor calls setupAnimations, which starts "idle" looping on track 0.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;
import com.esotericsoftware.spine.Skeleton;

public final class EyeElement extends SpineElementActor {
    @Override // app.element2.SpineElementActor
    public final Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/ele3Eye");
    }

    @Override // app.element2.SpineElementActor
    public final void setupAnimations() {
        playAnimation("idle", true);
    }

    public EyeElement(Element element) {
        super(element);
    }
}
