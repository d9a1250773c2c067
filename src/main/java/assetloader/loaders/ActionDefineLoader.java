/*
 * Load parameters for ActionDefine assets: the standard asset-loader options plus a name.
 */
package assetloader.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.fenvabex.common.uiediter.entry.ActionDefine;

public final class ActionDefineLoader {
    public static class ActionLoadParams extends AssetLoaderParameters<ActionDefine> {
        public String name;
    }
}
