/*
 * Resolves names of the form atlas/region to texture regions. It checks regionCache first, then
 * gets the named GroupedAtlas from GameAssets, switches the atlas textures to linear filtering and
 * looks up the region. A missing atlas or region is logged and yields null. dispose only empties
 * the cache.
 */
package app.render;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectSet;

import app.log.Logger2;

import app.asset.GameAssets;

import java.util.HashMap;

import spine.data.GroupedAtlas;

public final class AtlasRegionProvider implements provider.MatchFinder, Disposable {
    public HashMap<String, TextureRegion> regionCache;

    @Override
    public final TextureRegion getRegion(String name) {
        TextureRegion region = regionCache.get(name);
        if (region != null) {
            return region;
        }

        // Splits at the first slash: "ui/buttons/ok" gives atlasName "ui" and regionName
        // "buttons/ok". A name with no slash makes indexOf return -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        String atlasName = name.substring(0, name.indexOf("/"));
        String regionName = name.substring(name.indexOf("/") + 1);


        TextureAtlas atlas = (TextureAtlas) GameAssets.getInstance().context.get(
                GroupedAtlas.class, atlasName);

        if (atlas != null) {
            ObjectSet<Texture> texts = atlas.getTextures();
            if (texts.size > 0) {
                for (Texture t : texts) {
                    // Filtering is reset on every cache miss for each texture of the atlas.
                    t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                }

            }
        }

        if (atlas == null) {
            Logger2.error("region not exist,name=" + name
                  + ",atlasName=" + atlasName);
            return null;
        }

        TextureAtlas.AtlasRegion r = atlas.findRegion(regionName);
        if (r == null) {
            Logger2.error("region not exist,name=" + name);
            return null;
        }
        return r;
    }

    @Override
    public final void dispose() {
        // Clears only the map; the atlases and their textures are not disposed here.
        regionCache.clear();
    }
}
