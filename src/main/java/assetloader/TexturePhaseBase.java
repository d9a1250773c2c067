package assetloader;

import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The phase loaders that load an entry through loadFile(path): atlases (one per entry path), and
 * the bases of the particle, combined-texture and Spine loaders.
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
