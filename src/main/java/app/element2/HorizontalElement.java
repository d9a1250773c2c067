/*
 * Shows a horizontal element as the Spine skeleton cached under game/eleHorizontal, playing its
 * idle animation in a loop after setup.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;

import com.esotericsoftware.spine.Skeleton;

public final class HorizontalElement extends SpineElementActor {
    public HorizontalElement(Element element) {
        super(element);
    }

    @Override
    public Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleHorizontal");
    }

    @Override
    public void setupAnimations() {
        playAnimation("idle", true);
    }
}
