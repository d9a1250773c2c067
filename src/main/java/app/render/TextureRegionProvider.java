/*
 * Wraps a whole BufferedTexture from GameAssets, looked up by the full name, in a TextureRegion
 * with linear filtering, after first checking regionCache. A missing texture is logged and yields
 * null.
 */
package app.render;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import app.log.Logger2;

import java.util.HashMap;

import app.asset.GameAssets;

import spine.data.BufferedTexture;

public final class TextureRegionProvider implements provider.MatchFinder, Disposable {

    public HashMap<String, TextureRegion> regionCache;

    @Override
    public final TextureRegion getRegion(String name) {

        TextureRegion region = regionCache.get(name);
        if (region != null) {
            return region;
        }

        Texture texture = (Texture) GameAssets.getInstance()
              .context.get(BufferedTexture.class, name);

        if (texture == null) {
            Logger2.error("texture not exist,name=" + name);
            return null;
        }

        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The region spans the entire texture, and a new instance is made on every cache miss.
        TextureRegion r = new TextureRegion(texture);
        return r;
    }

    @Override
    public final void dispose() {
        regionCache.clear();
    }


}
