/*
 * Queues encrypted Spine skeletons as SpineAssetData, each keyed by its .skel path. loadFile lists
 * the ".skel" files in a checked directory, tracks each and passes it to loadSpineData. loadAsset
 * queues one resolved URI, blocks with finishLoading and returns the data. Each skeleton's atlas
 * path is the skeleton path with the same base name.
 */
package assetloader;

import app.asset.GameAssets;
import app.log.Logger2;
import assetloader.loaders.AnimationLoader;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import spine.data.SpineAssetData;

/**
 * @descrption <p>
 * 加载加密的spine动画资源。
 */
public class EncryptedSpinePhaseLoader extends SpinePhaseBase{

	public EncryptedSpinePhaseLoader(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}
	
	@Override
	public Object loadAsset (String uri){
		String filePath = resolveFilePath(uri);
		loadSpineData(filePath);
		assetManager.finishLoading();
		return assetManager.get(filePath, SpineAssetData.class);
	}

	@Override
	public boolean loadFile (String path){
		Logger2.debug("EncryptedSpinePhaseLoader.loadSpineDatas() - path=" + path);
		boolean submit = false;
		boolean checked = checkDir(path);
		if(!checked){
			return false;
		}
		
		startDir(path);
		FileHandle fh = this.openDir(path);
		FileHandle[] skeletons = fh.list(".skel");
		if(skeletons != null && skeletons.length > 0){
			for (int i = 0; i < skeletons.length; i++) {
				String filePath = skeletons[i].path();
				track(path, filePath);
				// submit keeps only the last skeleton's result; with no .skel files it stays
				// false.
				submit = loadSpineData(filePath);
			}
		}
		return submit;
	}

	/**
	 * 加载加密的spine数据。
	 * 
	 * @param filePath 骨骼文件路径
	 */
	public boolean loadSpineData(String filePath){
		boolean submit = true;
		// The asset key is the skeleton path itself.
		String name = filePath;
		if(!assetManager.isLoaded(name, SpineAssetData.class)){
			AnimationLoader.SpineLoadParams params = new AnimationLoader.SpineLoadParams();
			params.cacheKey = GameAssets.cacheKey;
			params.skelPath = filePath;
			// For "spine/hero.skel" the atlas path becomes "spine/hero.atlas"; replace swaps every
			// ".skel" in the path, not only the extension.
			params.atlasPath = params.skelPath.replace(".skel", ".atlas");
			assetManager.load(name, SpineAssetData.class, params);
		}else{
			submit = false;
		}
		return submit;
	}
}
