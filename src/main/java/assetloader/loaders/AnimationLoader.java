/*
 * Load parameters for SpineAssetData assets: the standard options plus a cache key and the
 * skeleton and atlas paths.
 */
package assetloader.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import spine.data.SpineAssetData;

public final class AnimationLoader {
    public static class SpineLoadParams extends AssetLoaderParameters<SpineAssetData> {
        public String cacheKey;
        public String skelPath;
        public String atlasPath;
    }
}
