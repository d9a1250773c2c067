package assetloader;

import app.asset.GameAssets;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The particle phase loaders: the .p files of a directory, looked up under particle/.
 */
public abstract class BoardState extends BaseLoader implements PhaseLoader {

	public BoardState(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load(ResourceEntry entry) {
		return loadFile(entry.path);
	}

	public abstract boolean loadFile(String path);

	@Override
	public String resolveFilePath(String path) {
		return GameAssets.emptyText + path + ".p";
	}

	@Override
	public String resolveDirPath(String uri) {
		return "particle/" + uri;
	}
}
