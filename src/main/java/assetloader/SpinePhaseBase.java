package assetloader;

import app.asset.GameAssets;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The Spine phase loaders: the skeletons of a directory, looked up under spine/.
 */
public abstract class SpinePhaseBase extends BaseLoader implements PhaseLoader {

	public SpinePhaseBase(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load(ResourceEntry entry) {
		return loadFile(entry.path);
	}

	public abstract boolean loadFile(String path);

	@Override
	public String resolveFilePath(String path) {
		return GameAssets.emptyText + path + ".skel";
	}

	@Override
	public String resolveDirPath(String uri) {
		return "spine/" + uri;
	}
}
