/*
 * TextureAtlas subclass that adds nothing, built from atlas data.
 */
package spine.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class PackedAtlas extends TextureAtlas {
    public PackedAtlas(TextureAtlas.TextureAtlasData data) {
        super(data);
    }
}
