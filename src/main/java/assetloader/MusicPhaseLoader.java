/*
 * Queues Music assets, with music directories under "music/". load queues every .mp3 in a checked
 * directory that is not already loaded and tracks each file. loadAsset resolves one name,
 * preferring .mp3 and falling back to .ogg, then queues it, blocks until loading ends and returns
 * the Music.
 */
package assetloader;

import app.asset.GameAssets;
import app.log.Logger2;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

public class MusicPhaseLoader extends BaseLoader implements PhaseLoader{

	public MusicPhaseLoader(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load(ResourceEntry req) {
		String path = req.path;
		Logger2.debug("loadMusics() - path=" + path);
		boolean checked = checkDir(path);
		boolean submit = false;
		if(checked){
			startDir(path);
			FileHandle fh = this.openDir(path);
			// Only .mp3 files are picked up here; .ogg files are reached only through
			// resolveFilePath.
			FileHandle[] musics = fh.list(".mp3");
			if(musics != null && musics.length > 0){
				for (int i = 0; i < musics.length; i++) {
					String filePath = musics[i].path();
					track(path, filePath);
					if(!assetManager.isLoaded(filePath, Music.class)){
						assetManager.load(filePath,Music.class);
						// The result reflects only the last file in the listing.
						submit = true;
					}else{
						submit = false;
					}
				}
			}
		}
		return submit;
	}

	@Override
	public String resolveFilePath(String path) {
		String filePath = GameAssets.emptyText + path + ".mp3";
		// For example, "bgm" tries GameAssets.emptyText + "bgm.mp3" first; if that is missing, the
		// .ogg path is returned without checking that it exists.
		if(!exists(filePath)){
			filePath = GameAssets.emptyText + path + ".ogg";
			Logger2.debug("getFilePathByUri() - read ogg music files!");
		}
		return filePath;
	}

	@Override
	public String resolveDirPath(String path) {
		String dirPath = "music/" + path;
		return dirPath;
	}

	@Override
	public Object loadAsset(String path) {
		String filePath = resolveFilePath(path);
		if(!assetManager.isLoaded(filePath, Music.class)){
			assetManager.load(filePath,Music.class);
		}
		// Also finishes any other assets still queued in the shared manager.
		assetManager.finishLoading();
		return assetManager.get(filePath,Music.class);
	}
	
}
