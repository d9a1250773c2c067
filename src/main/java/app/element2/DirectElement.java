/*
 * Board element drawn with the "game/eleDirect" Spine skeleton from the shared animation cache;
 * setupAnimations, called by the base constructor, loops an idle animation chosen by the element's
 * magic direction.
 */
package app.element2;

import com.fenvabex.match3.core.enums.MagicType;

import app.asset.GameAssets;
import app.context.Element;
import app.element.DirectMagicElement;
import com.esotericsoftware.spine.Skeleton;

public final class DirectElement extends SpineElementActor {
    @Override // app.element2.SpineElementActor
    public final Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleDirect");
    }

    @Override // app.element2.SpineElementActor
    public final void setupAnimations() {
        String str;
        // The wrapped element must be a DirectMagicElement or the cast throws. directLT plays
        // "idle2", directRT "idle3", directR "idle4", and any other direction "idle"; a null
        // direction throws NullPointerException in the switch.
        MagicType magicType = ((DirectMagicElement) this.element).magicInfo.direction;
        switch (magicType) {
            case directLT:
                str = "idle2";
                break;
            case directRT:
                str = "idle3";
                break;
            case directR:
                str = "idle4";
                break;
            default:
                str = "idle";
                break;
        }
        playAnimation(str, true);
    }

    public DirectElement(Element element) {
        super(element);
    }
}
