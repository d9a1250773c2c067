/*
 * Load parameters for ParticleEffectWrapper assets: the standard options plus an atlas path and a
 * cache key.
 */
package assetloader.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import spine.data.ParticleEffectWrapper;

public final class ParticleLoader {
    public static class ParticleLoadParams extends AssetLoaderParameters<ParticleEffectWrapper> {
        public String atlasPath;
        public String cacheKey;
    }
}
