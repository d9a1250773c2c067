/*
 * Queues encrypted particle effects as ParticleEffectWrapper assets. loadFile lists the ".p" files
 * directly inside a checked directory, tracks each and queues it through loadParticleEffect.
 * loadAsset queues one resolved URI, waits with finishLoading and returns the wrapper. Every
 * effect is given the same particle atlas path and GameAssets.cacheKey.
 */
package assetloader;

import app.asset.GameAssets;
import app.log.Logger2;
import assetloader.loaders.ParticleLoader;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import msg.CellUtil;
import spine.data.ParticleEffectWrapper;

/** @descrption <p>
 * 加载粒子特效 */
public class EncryptedParticlePhaseLoader extends BoardState{

	public EncryptedParticlePhaseLoader(AssetManager assetManager, LoadTracker loadTracker) {
		super(assetManager, loadTracker);
	}

	@Override
	public Object loadAsset (String uri){
		String filePath = resolveFilePath(uri);
		loadParticleEffect(filePath);
		assetManager.finishLoading();
		return assetManager.get(filePath, ParticleEffectWrapper.class);
	}

	@Override
	public boolean loadFile (String path){
		Logger2.debug("EncryptParticlePhaseLoader.loadParticlesEffects() - path=" + path);
		boolean checked = checkDir(path);
		if(!checked){
			return false;
		}
		
		startDir(path);
		FileHandle fh = this.openDir(path);
		// Only the top level is scanned; subdirectories are not visited.
		FileHandle[] particles = fh.list(".p");
		if(particles != null && particles.length > 0){
			boolean submit = false;
			for (int i = 0; i < particles.length; i++) {
				String filePath = particles[i].path();
				track(path, filePath);
				// The return reflects only the last effect's result; a directory with no ".p"
				// files gives false.
				submit = loadParticleEffect(filePath);
			}
			return submit;
		}
		return false;
	}
	
	/**
	 * 加载加密后的粒子特效。
	 */
	public boolean loadParticleEffect(String filePath){
		boolean submit = true;
		if(!assetManager.isLoaded(filePath, ParticleEffectWrapper.class)){
			ParticleLoader.ParticleLoadParams params = new ParticleLoader.ParticleLoadParams();
			// All effects share one atlas, "particle/particle.atlas" joined under
			// GameAssets.emptyText.
			params.atlasPath = CellUtil.joinPath(GameAssets.emptyText,"particle/particle.atlas");
			params.cacheKey = GameAssets.cacheKey;
			assetManager.load(filePath, ParticleEffectWrapper.class,params);
		}else{
			submit = false;
		}
		return submit;
	}
}
