package assetloader;

import app.asset.GameAssets;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The Spine phase loaders: the skeletons of a directory, looked up under spine/.
 */
public abstract class SpinePhaseBase extends TexturePhaseBase {

	public SpinePhaseBase(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public String resolveFilePath(String path) {
		return GameAssets.emptyText + path + ".skel";
	}

	@Override
	public String resolveDirPath(String uri) {
		return "spine/" + uri;
	}
}
