package assetloader;

import app.asset.GameAssets;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The particle phase loaders: the .p files of a directory, looked up under particle/.
 */
public abstract class BoardState extends TexturePhaseBase {

	public BoardState(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public String resolveFilePath(String path) {
		return GameAssets.emptyText + path + ".p";
	}

	@Override
	public String resolveDirPath(String uri) {
		return "particle/" + uri;
	}
}
