/*
 * CoinFlyStep subclass that adds a fixed RGBA tint and an optional bone that may be null.
 */
package app.spine.attachments;

import app.spine.Bone;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Null;

public final class BlueAttachment extends CoinFlyStep {
    public final Color tint = new Color(0.2275f, 0.2275f, 0.8078f, 1f);
    @Null
    public Bone bone;

    public BlueAttachment(String name) {
        super(name);
    }
}
