/*
 * Texture subclass that adds nothing, built from TextureData through Texture's constructor.
 */
package spine.data;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public final class ReloadableTexture extends Texture {
    public ReloadableTexture(TextureData data) {
        super(data);
    }
}
