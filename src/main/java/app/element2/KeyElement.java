/*
 * Shows a key element as the Spine skeleton cached under game/eleKey, playing its idle animation
 * in a loop from setup onward.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;

import com.esotericsoftware.spine.Skeleton;

public final class KeyElement extends SpineElementActor {
    public KeyElement(Element element) {
        super(element);
    }

    @Override
    public Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleKey");
    }

    @Override
    public void setupAnimations() {
        playAnimation("idle", true);
    }
}
