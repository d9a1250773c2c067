package util;

import app.asset.GameAssets;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * Puts clothing on a pet's skeleton: a slot shows an image of the atlas in place of what it showed.
 */
public final class ClothingHelper {
    private ClothingHelper() {
    }

    /**
     * The new image keeps the place, turn and scale of the slot's current image; a slot the
     * skeleton lacks is left alone.
     */
    public static void setAttachment(SpineActor actor, String slotName, String regionName) {
        Slot slot = actor.skeleton.findSlot(slotName);
        if (slot == null) {
            return;
        }
        TextureRegion region = GameAssets.getInstance().stringCache.getRegion(regionName);
        RegionAttachment attachment = new RegionAttachment(regionName);
        attachment.setRegion(region);
        attachment.setWidth(region.getRegionWidth());
        attachment.setHeight(region.getRegionHeight());
        Attachment old = slot.getAttachment();
        if (old instanceof RegionAttachment) {
            RegionAttachment shown = (RegionAttachment) old;
            attachment.setX(shown.getX());
            attachment.setY(shown.getY());
            attachment.setRotation(shown.getRotation());
            attachment.setScaleX(shown.getScaleX());
            attachment.setScaleY(shown.getScaleY());
        }
        attachment.updateOffset();
        slot.setAttachment(attachment);
    }
}
