/*
 * Texture subclass that adds nothing, built from TextureData through Texture's constructor.
 */
package spine.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public final class BufferedTexture extends Texture {
    public BufferedTexture(TextureData data) {
        super(data);
    }
}
