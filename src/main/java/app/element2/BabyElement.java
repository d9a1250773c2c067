package app.element2;

import app.asset.GameAssets;
import app.context.Element;
import com.esotericsoftware.spine.Skeleton;

public final class BabyElement extends SpineElementActor {
    public BabyElement(Element element) {
        super(element);
    }

    @Override // app.element2.SpineElementActor
    public final Skeleton createSkeletonAsset() {
        return GameAssets.getInstance().animationCache.get("game/eleBaby");
    }

    @Override // app.element2.SpineElementActor
    public final void setupAnimations() {
        // Needs an app.element.BabyElement; the skin is set before setToSetupPose so its attachments
        // take effect before idle starts.
        String code = ((app.element.BabyElement) this.element).eleType.code;
        this.skeletonAsset.setSkin(code);
        this.skeletonAsset.setToSetupPose();
        playAnimation("idle", true);
    }
}
