/*
 * Shows an element as the Spine skeleton cached under game/eleIncr5, looping the animation named 5
 * rather than idle.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;

import com.esotericsoftware.spine.Skeleton;

public final class Incr5Element extends SpineElementActor {
    public Incr5Element(Element element) {
        super(element);
    }

    @Override
    public Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleIncr5");
    }

    @Override
    public void setupAnimations() {
        playAnimation("5", true);
    }
}
