package spine.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Adds no behaviour beyond Texture; the TextureData argument decides how it loads.
 */
public final class StreamedTexture extends Texture {
    public StreamedTexture(TextureData data) {
        super(data);
    }
}
