/*
 * Loads a particle effect that needs an atlas. getDependencies queues the atlas at the path the
 * parameters name, so the manager loads it first. load then fetches that same atlas by the same
 * path and reads the effect file against it into a new ParticleEffectWrapper.
 */
package loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import spine.data.ParticleEffectWrapper;

/**
 * Reads a libGDX .p particle file as it is, with its images from the atlas of the parameters.
 */
public class ParticleLoader extends SynchronousAssetLoader<ParticleEffectWrapper, assetloader.loaders.ParticleLoader.ParticleLoadParams> {

    public ParticleLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ParticleEffectWrapper load(AssetManager manager, String fileName, FileHandle file, assetloader.loaders.ParticleLoader.ParticleLoadParams parameter) {
        ParticleEffectWrapper effect = new ParticleEffectWrapper();
        // Both methods read parameter.atlasPath, so loading without parameters throws a
        // NullPointerException.
        effect.load(file, manager.get(parameter.atlasPath, TextureAtlas.class));
        return effect;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, assetloader.loaders.ParticleLoader.ParticleLoadParams parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        dependencies.add(new AssetDescriptor<>(parameter.atlasPath, TextureAtlas.class));
        return dependencies;
    }
}
