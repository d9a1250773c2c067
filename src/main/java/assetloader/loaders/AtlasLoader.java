/*
 * Load parameters for BufferedTexture assets: the standard asset-loader options plus a mask path
 * and a cache key.
 */
package assetloader.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import spine.data.BufferedTexture;

public final class AtlasLoader {
    public static class EncryptedCombinedTextureLoadParams extends AssetLoaderParameters<BufferedTexture> {
        public String maskPath;
        public String cacheKey;
    }
}
