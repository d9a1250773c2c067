/*
 * Queues encrypted texture atlases as GroupedAtlas assets and passes GameAssets.cacheKey to the
 * atlas loader. Directories live under "image/", and each one maps to a single atlas file:
 * loadFile resolves the directory path itself into an .atlas path. loadAsset does the same for a
 * URI, then blocks until loading ends and returns the atlas.
 */
package assetloader;

import app.asset.GameAssets;
import app.log.Logger2;
import assetloader.loaders.TextureAtlasLoaderParams;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import spine.data.GroupedAtlas;

/**
 * @descrption <p>
 * 加载加密的纹理资源。
 */
public class EncryptedTextureAtlasPhaseLoader extends TexturePhaseBase{

	public EncryptedTextureAtlasPhaseLoader(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public String resolveFilePath (String uri){
		String path = GameAssets.emptyText + uri + ".atlas";
		return path;
	}

	@Override
	public String resolveDirPath (String uri){
		String dirPath = "image/" + uri;
		return dirPath;
	}
	
	/** 加载到assetmanager */
	@Override
	public Object loadAsset (String uri){
		String filePath = resolveFilePath(uri);
		loadTextureAtlas(filePath);
		assetManager.finishLoading();
		return assetManager.get(filePath, GroupedAtlas.class);
	}

	@Override
	public boolean loadFile (String path){
		Logger2.debug("EncryptedTextureAtlasPhaseLoader.loadTextureResources() - path=" + path);
		boolean checked = checkDir(path);
		if(checked){
			startDir(path);
			// For example, path "image/ui" becomes GameAssets.emptyText + "image/ui.atlas"; the
			// directory is not listed.
			String filePath = resolveFilePath(path);
			track(path, filePath);
			return loadTextureAtlas(filePath);
		}else{
			return false;
		}
	}
	
	/**
	 * 加载经过加密的纹理打包图集。
	 * 
	 * @param filePath 本文件路径。例如：xxx/x.atlas
	 */
	public boolean loadTextureAtlas(String filePath) {
		boolean submit = true;
		if(!assetManager.isLoaded(filePath, GroupedAtlas.class)){
			TextureAtlasLoaderParams.TextureAtlasLoadParams params = new TextureAtlasLoaderParams.TextureAtlasLoadParams();
			params.cacheKey = GameAssets.cacheKey;
			assetManager.load(filePath,GroupedAtlas.class, params);
		}else{
			// Already loaded: false is returned and nothing is queued.
			submit = false;
		}
		return submit;
	}
}
