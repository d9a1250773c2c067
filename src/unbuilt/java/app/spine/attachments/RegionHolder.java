/*
 * Contract for attachments backed by a texture region: set and get the region, expose an optional
 * Sequence, and recompute UVs from the region.
 */
package app.spine.attachments;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Null;
import com.esotericsoftware.spine.attachments.Sequence;

public interface RegionHolder {

    void setRegion(TextureRegion region);

    @Null
    Sequence getSequence();

    void updateUVs();

    TextureRegion getRegion();
}
