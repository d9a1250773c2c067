/*
 * Shows a jar element as the Spine skeleton cached under game/eleJar, playing its idle animation
 * in a loop from setup onward.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;

import com.esotericsoftware.spine.Skeleton;

public final class JarElement extends SpineElementActor {
    public JarElement(Element element) {
        super(element);
    }

    @Override
    public Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleJar");
    }

    @Override
    public void setupAnimations() {
        playAnimation("idle", true);
    }
}
