/*
 * CoinFlyStep subclass that adds a fixed RGBA tint, a vertex array and horizontal and vertical
 * flip flags as public fields.
 */
package app.spine.attachments;

import com.badlogic.gdx.graphics.Color;

public final class OrangeAttachment extends CoinFlyStep {
    public final Color tint = new Color(1.0f, 0.5f, 0.0f, 1.0f);
    public float[] vertices;
    public boolean flipX;
    public boolean flipY;

    public OrangeAttachment(String name) {
        super(name);
    }
}
