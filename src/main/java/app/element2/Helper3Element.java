/*
 * Shows a helper element as the Spine skeleton cached under game/ele3Helper, playing its idle
 * animation in a loop from setup onward.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;

import com.esotericsoftware.spine.Skeleton;

public final class Helper3Element extends SpineElementActor {
    public Helper3Element(Element element) {
        super(element);
    }

    @Override
    public Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/ele3Helper");
    }

    @Override
    public void setupAnimations() {
        playAnimation("idle", true);
    }
}
