/*
 * Queues every file in a directory entry as a ConfigFile, and loads a single config file on
 * demand. load acts once per entry path: it skips a path already queued or loaded, marks it
 * queued, records each file's path under the entry, and queues only the files not yet loaded.
 * loadAsset maps the name through resolveFilePath, queues the file when it is missing and blocks
 * until the asset manager finishes.
 */
package assetloader;

import app.asset.GameAssets;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import spine.data.ConfigFile;

/**
 * Queues the files of a directory as ConfigFile; "x.json" names config/x.json.
 */
public class ConfigManager extends BaseLoader implements PhaseLoader {

	public ConfigManager(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load(ResourceEntry req) {
		String path = req.path;
		boolean submit = false;
		if (checkDir(path)) {
			startDir(path);
			// list() takes every file in the directory, with no extension filter.
			for (FileHandle file : openDir(path).list()) {
				String filePath = file.path();
				track(path, filePath);
				if (!assetManager.isLoaded(filePath, ConfigFile.class)) {
					submit = true;
					assetManager.load(filePath, ConfigFile.class);
				}
			}
		}
		return submit;
	}

	@Override
	public String resolveFilePath(String path) {
		return GameAssets.emptyText + path;
	}

	@Override
	public String resolveDirPath(String uri) {
		return "config/" + uri;
	}

	@Override
	public Object loadAsset(String path) {
		String filePath = resolveFilePath(path);
		if (!assetManager.isLoaded(filePath, ConfigFile.class)) {
			assetManager.load(filePath, ConfigFile.class);
		}
		assetManager.finishLoading();
		return assetManager.get(filePath, ConfigFile.class);
	}
}
