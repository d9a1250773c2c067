/*
 * Queues action definition XML files into a libGDX AssetManager as ActionDefine assets. load scans
 * the entries one level below a checked directory, records each XML file with track and hands it
 * to loadAction2. loadAsset instead resolves one URI, queues it and blocks until the manager
 * finishes. Both routes go through loadAction2, which skips files the manager already holds.
 */
package assetloader;

import app.asset.GameAssets;
import app.log.Logger2;
import app.tasks.TimeFormat;
import assetloader.base.BaseLoader;
import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.loaders.ActionDefineLoader;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.fenvabex.common.uiediter.entry.ActionDefine;

public class ActionPhaseLoader extends BaseLoader implements PhaseLoader{
	
	public ActionPhaseLoader(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}
	
	@Override
	public boolean load (ResourceEntry entry){
		String path = entry.path;
		boolean submit = false;
		Logger2.debug("ActionPhaseLoader.loadActions() - path=" + path);
		boolean checked = checkDir(path);
		if(checked){
			startDir(path);
			FileHandle fh = this.openDir(path);
			// ActionDirFilter accepts every entry, so files at this level are visited along with
			// subfolders.
			FileHandle[] subDirs = fh.list(new ActionDirFilter());
			Logger2.debug("ActionPhaseLoader.loadActions() - dirs.length=" + subDirs.length);
			if(subDirs.length > 0){
				for (FileHandle subDir : subDirs) {
					FileHandle[] list = subDir.list(".xml");
					if(list != null && list.length > 0){
						for (int i = 0; i < list.length; i++) {
							String filePath = list[i].path();
							track(path, filePath);
							// submit is overwritten for each file, so the return value reflects
							// only the last XML queued or skipped.
							submit = loadAction2(filePath);
						}
					}
				}
			}
		}
		return submit;
	}

	@Override
	public String resolveFilePath (String uri){
		String path = GameAssets.emptyText + uri + ".xml";
		return path;
	}

	@Override
	public String resolveDirPath (String uri){
		String dirPath = "action/" + uri;
		return dirPath;
	}
	
	@Override
	public Object loadAsset (String uri){
		String filePath = resolveFilePath(uri);
		loadAction2(filePath);
		// finishLoading blocks until all queued assets, not just this one, are loaded, so get can
		// return the definition at once.
		assetManager.finishLoading();
		return assetManager.get(filePath, ActionDefine.class);
	}
	
	public boolean loadAction2(String filePath){
		boolean submit = true;
		Logger2.info("loadAction() - filePath=" + filePath);
		if(!assetManager.isLoaded(filePath, ActionDefine.class)){
			ActionDefineLoader.ActionLoadParams params = new ActionDefineLoader.ActionLoadParams();
			// For ".../action/ui/pop.xml", dirPath ends in "ui" and name is "pop.xml", so the name
			// parameter is built from "ui", "/" and "pop".
			int idx = filePath.lastIndexOf("/");
			String dirPath = filePath.substring(0, idx);
			String name = filePath.substring(idx + 1);//xxxx.xml
			String dir = dirPath.substring(dirPath.lastIndexOf("/") + 1);
			params.name = TimeFormat.concat(dir, "/", name.replace(".xml", ""));
			assetManager.load(filePath, ActionDefine.class, params);
		}else{
			// Already loaded: nothing is queued, and false tells the caller no new work was
			// submitted.
			submit = false;
		}
		return submit;
	}
	
	
}
