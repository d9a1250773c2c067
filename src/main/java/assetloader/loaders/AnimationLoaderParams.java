/*
 * Load parameters for Animation2 assets: the standard asset-loader options plus a name.
 */
package assetloader.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import animation.Animation2;

public final class AnimationLoaderParams {
    public static class AnimationLoadParams extends AssetLoaderParameters<Animation2> {
        public String name;
    }
}
