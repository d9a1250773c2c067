package assetloader;

import app.asset.GameAssets;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The combined-texture phase loaders: one image per entry path, looked up under image/.
 */
public abstract class BonusManager extends BaseLoader implements PhaseLoader {

	public BonusManager(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load(ResourceEntry entry) {
		return loadFile(entry.path);
	}

	public abstract boolean loadFile(String path);

	@Override
	public String resolveFilePath(String path) {
		return GameAssets.emptyText + path + ".bat";
	}

	@Override
	public String resolveDirPath(String uri) {
		return "image/" + uri;
	}
}
