/*
 * Texture subclass that adds nothing, built from TextureData through Texture's constructor.
 */
package spine.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public final class ManagedTexture extends Texture {
    public ManagedTexture(TextureData data) {
        super(data);
    }
}
