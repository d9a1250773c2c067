package utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Images made in code.
 */
public final class ImageHelper {
    private static Texture white;

    private ImageHelper() {
    }

    /**
     * An image of one colour, the given size, drawn from a shared one-pixel white texture.
     */
    public static Image createColorImage(Color color, float width, float height) {
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(pixmap);
            pixmap.dispose();
        }
        Image image = new Image(white);
        image.setColor(color);
        image.setSize(width, height);
        return image;
    }
}
