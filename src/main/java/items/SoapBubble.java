package items;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A soap bubble on the pet, kept in the pool that holds it.
 */
public final class SoapBubble extends Image {
    public SoapBubblePool pool;

    public SoapBubble(TextureRegion region) {
        super(region);
    }
}
