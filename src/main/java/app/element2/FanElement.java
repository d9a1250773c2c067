/*
 * Shows a fan element as the Spine skeleton cached under game/eleFan, playing its idle animation
 * in a loop from setup onward.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;

import com.esotericsoftware.spine.Skeleton;

public final class FanElement extends SpineElementActor {
    public FanElement(Element element) {
        super(element);
    }

    @Override
    public Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleFan");
    }

    @Override
    public void setupAnimations() {
        playAnimation("idle", true);
    }
}
