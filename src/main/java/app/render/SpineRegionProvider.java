/*
 * Resolves names of the form spinePath/region to regions of a Spine asset's atlas. It checks
 * regionCache, looks up the SpineData for everything before the last slash, takes its atlas, finds
 * the region and caches it. Misses are logged and return null, and dispose clears the cache.
 */
package app.render;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

import app.log.Logger2;

import spine.data.SpineAssetData;
import spine.data.SpineData;

import app.asset.GameAssets;

public final class SpineRegionProvider implements provider.MatchFinder, Disposable {

    public HashMap<String, TextureRegion> regionCache;

    @Override
    public final TextureRegion getRegion(String name) {

        TextureRegion region = regionCache.get(name);
        if (region != null) {
            return region;
        }

        //获取Spine
        int index = name.lastIndexOf("/");
        // Splits at the last slash: "anim/hero/arm" gives atlasName "anim/hero" and regionName
        // "arm".
        String atlasName = name.substring(0, index);
        String regionName = name.substring(index + 1);
        SpineData spineData = (SpineData) GameAssets.getInstance().context.get(
                SpineAssetData.class, atlasName);
        TextureAtlas atlas = null;
        if (spineData == null) {
            // A missing SpineData leaves atlas null, so the branch below logs a second error for
            // the same call.
            Logger2.error("Spine not exist,name=" + atlasName);
        } else {
            atlas = spineData.atlas;
        }

        //区域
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
        // Only found regions are cached, so a failed lookup is tried again on the next call.
        regionCache.put(name, r);
        return r;
    }

    @Override
    public final void dispose() {
        regionCache.clear();
    }


}
