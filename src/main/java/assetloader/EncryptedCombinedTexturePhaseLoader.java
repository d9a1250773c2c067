/*
 * Queues encrypted combined texture images as BufferedTexture assets, each paired with a mask file
 * and the shared GameAssets.cacheKey. loadFile treats its argument as a directory, resolves one
 * file path from it, tracks that path and queues it. loadAsset does the same for a URI and then
 * blocks until loading ends.
 */
package assetloader;

import app.asset.GameAssets;
import app.log.Logger2;
import assetloader.loaders.AtlasLoader;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import spine.data.BufferedTexture;

/**
 * @descrption <p>
 * 加载加密的组合纹理图片。
 */
public class EncryptedCombinedTexturePhaseLoader extends BonusManager{

	public EncryptedCombinedTexturePhaseLoader(AssetManager assetManager,
			LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public Object loadAsset (String uri){
		String filePath = resolveFilePath(uri);
		loadCombinedTexture(filePath);
		assetManager.finishLoading();
		return assetManager.get(filePath, BufferedTexture.class);
	}

	@Override
	public boolean loadFile (String path){
		Logger2.debug("loadEncryptedCombinedTextureImage() - path=" + path);
		boolean checked = checkDir(path);
		if(checked){
			startDir(path);
			// One file per directory: the directory path itself goes through resolveFilePath, and
			// no listing is made.
			String filePath = resolveFilePath(path);
			track(path, filePath);
			return loadCombinedTexture(filePath);
		}else{
			return false;
		}
	}
	
	/**
	 * 加载经过加密的组合纹理图片.
	 */
	public boolean loadCombinedTexture(String filePath) {
		boolean submit = true;
		if(!assetManager.isLoaded(filePath, BufferedTexture.class)){
			AtlasLoader.EncryptedCombinedTextureLoadParams params = new AtlasLoader.EncryptedCombinedTextureLoadParams();
			// The mask sits beside the image, so "ui/bg.bat" maps to "ui/bg.mask".
			params.maskPath = filePath.replace(".bat", ".mask");
			params.cacheKey = GameAssets.cacheKey;
			if(!assetManager.isLoaded(filePath, BufferedTexture.class)){
				assetManager.load(filePath,BufferedTexture.class, 
						params);
			}
		}else{
			// false means the texture was already present and nothing new was queued.
			submit = false;
		}
		return submit;
	}
}
