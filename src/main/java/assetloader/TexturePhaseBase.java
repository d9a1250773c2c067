package assetloader;

import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The atlas phase loaders: one atlas per entry path.
 */
public abstract class TexturePhaseBase extends BaseLoader implements PhaseLoader {

	public TexturePhaseBase(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load(ResourceEntry entry) {
		return loadFile(entry.path);
	}

	public abstract boolean loadFile(String path);
}
