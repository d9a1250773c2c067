package assetloader;

import app.assets.GameSupport;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;

/**
 * The UI entries of resources.xml: a template file whose children the UI factory keeps under their
 * keys, read at once, so nothing waits in the asset manager.
 */
public class UiPhaseLoader implements PhaseLoader {

	@Override
	public boolean load(ResourceEntry entry) {
		GameSupport.getRegistry().preload(entry.path);
		return false;
	}

	@Override
	public String resolveFilePath(String path) {
		return path;
	}

	@Override
	public String resolveDirPath(String path) {
		return path;
	}

	@Override
	public Object loadAsset(String key) {
		return GameSupport.findActor(key);
	}
}
