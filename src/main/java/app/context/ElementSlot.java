/*
 * Pairs a texture region with a current and a previous element reference.
 */
package app.context;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ElementSlot {
    public TextureRegion region;
    public Element board;
    public Element previousBoard;
}
