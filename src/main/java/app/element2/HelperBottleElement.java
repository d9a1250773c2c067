/*
 * Shows a bottle helper element as the Spine skeleton cached under game/eleHelperBottle, playing
 * its idle animation in a loop after setup.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;

import com.esotericsoftware.spine.Skeleton;

public final class HelperBottleElement extends SpineElementActor {
    public HelperBottleElement(Element element) {
        super(element);
    }

    @Override
    public Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleHelperBottle");
    }

    @Override
    public void setupAnimations() {
        playAnimation("idle", true);
    }
}
