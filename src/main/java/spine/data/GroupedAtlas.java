/*
 * TextureAtlas subclass that adds nothing, built from atlas data.
 */
package spine.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class GroupedAtlas extends TextureAtlas {
    public GroupedAtlas(TextureAtlas.TextureAtlasData data) {
        super(data);
    }
}
