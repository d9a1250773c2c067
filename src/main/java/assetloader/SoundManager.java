/*
 * Queues the sounds of a directory entry with the asset manager, and loads one sound by name on
 * demand. load handles an entry path only once: it marks the path queued in the tracker and
 * records each file under it. Only files not yet loaded are queued, and the return value tells
 * whether anything was queued. loadAsset resolves the name, queues the file when it is missing and
 * blocks until the asset manager is done.
 */
package assetloader;

import app.asset.GameAssets;
import app.log.Logger2;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/**
 * Queues the .mp3 sounds of a directory; "common/sound.button.click" names
 * sound/common/sound.button.click.mp3, or .ogg when there is no .mp3.
 */
public class SoundManager extends BaseLoader implements PhaseLoader {

	public SoundManager(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load(ResourceEntry req) {
		String path = req.path;
		Logger2.debug("loadSounds() - path=" + path);
		boolean submit = false;
		if (checkDir(path)) {
			startDir(path);
			// Only .mp3 files are listed here, so a directory entry queues no .ogg sounds.
			FileHandle[] sounds = openDir(path).list(".mp3");
			for (FileHandle sound : sounds) {
				String filePath = sound.path();
				track(path, filePath);
				if (!assetManager.isLoaded(filePath, Sound.class)) {
					submit = true;
					assetManager.load(filePath, Sound.class);
				}
			}
		}
		return submit;
	}

	@Override
	public String resolveFilePath(String path) {
		String filePath = GameAssets.emptyText + path + ".mp3";
		if (!exists(filePath)) {
			filePath = GameAssets.emptyText + path + ".ogg";
		}
		return filePath;
	}

	@Override
	public String resolveDirPath(String path) {
		return "sound/" + path;
	}

	@Override
	public Object loadAsset(String path) {
		String filePath = resolveFilePath(path);
		if (!assetManager.isLoaded(filePath, Sound.class)) {
			assetManager.load(filePath, Sound.class);
		}
		assetManager.finishLoading();
		return assetManager.get(filePath, Sound.class);
	}
}
