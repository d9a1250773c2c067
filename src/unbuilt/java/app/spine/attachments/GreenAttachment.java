/*
 * CoinFlyStep subclass that only adds a fixed RGBA tint at full alpha.
 */
package app.spine.attachments;

import com.badlogic.gdx.graphics.Color;

public final class GreenAttachment extends CoinFlyStep {
    public final Color tint = new Color(0.38f, 0.94f, 0.0f, 1.0f);

    public GreenAttachment(String name) {
        super(name);
    }
}
