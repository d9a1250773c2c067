/*
 * Board element drawn with the "game/eleBubbleProducer" Spine skeleton from the shared animation
 * cache; the base constructor calls setupAnimations, which picks a looping idle animation from the
 * element's type.
 */
package app.element2;

import com.fenvabex.match3.core.enums.ElementType;

import app.asset.GameAssets;
import app.context.Element;
import com.esotericsoftware.spine.Skeleton;

public final class BubbleProducerElement extends SpineElementActor {
    @Override // app.element2.SpineElementActor
    public final Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleBubbleProducer");
    }

    @Override // app.element2.SpineElementActor
    public final void setupAnimations() {
        // Only bubbleProducerL gets "idleL"; every other type, including null, falls to "idleR".
        if (this.element.elementType == ElementType.bubbleProducerL) {
            playAnimation("idleL", true);
        } else {
            playAnimation("idleR", true);
        }
    }

    public BubbleProducerElement(Element element) {
        super(element);
    }
}
