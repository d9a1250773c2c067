/*
 * Queues bitmap fonts (.fnt) into the AssetManager, with font directories under "fnt/". load lists
 * the .fnt files in a checked directory, tracks each and queues those not yet loaded. loadAsset
 * resolves a single font under GameAssets.emptyText, queues it if needed, blocks until loading
 * ends and returns the BitmapFont.
 */
package assetloader;

import app.log.Logger2;
import app.asset.GameAssets;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class FontPhaseLoader extends BaseLoader implements PhaseLoader{

	public FontPhaseLoader(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public boolean load(ResourceEntry req) {
		String path = req.path;
		Logger2.debug("loadFonts() - path=" + path);
		boolean checked = checkDir(path);
		boolean submit = false;
		if(checked){
			startDir(path);
			FileHandle fh = this.openDir(path);
			FileHandle[] fonts = fh.list(".fnt");
			if(fonts != null && fonts.length > 0){
				for (int i = 0; i < fonts.length; i++) {
					String filePath = fonts[i].path();
					track(path, filePath);
					if(!assetManager.isLoaded(filePath, BitmapFont.class)){
						// submit is reassigned for each font, so the result tells only whether the
						// last font was newly queued.
						assetManager.load(filePath,BitmapFont.class);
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
		String uri = GameAssets.emptyText + path + ".fnt";
		return uri;
	}

	@Override
	public String resolveDirPath(String path) {
		String dirPath = "fnt/" + path;
		return dirPath;
	}

	@Override
	public Object loadAsset(String path) {
		String filePath = resolveFilePath(path);
		if(!assetManager.isLoaded(filePath, BitmapFont.class)){
			assetManager.load(filePath, BitmapFont.class);
		}
		// finishLoading runs even when the font was already loaded, and it also completes anything
		// else still queued in this manager.
		assetManager.finishLoading();
		return assetManager.get(filePath, BitmapFont.class);
	}
	
}
