package assetloader;

import app.asset.GameAssets;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The combined-texture phase loaders: one image per entry path, looked up under image/.
 */
public abstract class BonusManager extends TexturePhaseBase {

	public BonusManager(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public String resolveFilePath(String path) {
		return GameAssets.emptyText + path + ".bat";
	}

	@Override
	public String resolveDirPath(String uri) {
		return "image/" + uri;
	}
}
