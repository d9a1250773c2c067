/*
 * Load parameters for GroupedAtlas assets: the standard asset-loader options plus a cache key.
 */
package assetloader.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import spine.data.GroupedAtlas;

public final class TextureAtlasLoaderParams {
    public static class TextureAtlasLoadParams extends AssetLoaderParameters<GroupedAtlas> {
        public String cacheKey;
    }
}
