/*
 * Loads binary Spine skeleton data together with its atlas. getDependencies queues the atlas, so
 * the manager has its textures before load runs. load fetches the atlas, keeps the source file,
 * and reads the skeleton with a SkeletonBinary built over that atlas, so attachments find their
 * regions there.
 */
package loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import spine.data.SpineData;

/**
 * Reads a binary Spine skeleton as it is, with the atlas of the same name beside it.
 */
public class SkeletonLoader extends SynchronousAssetLoader<SpineData, AssetLoaderParameters<SpineData>> {

    public SkeletonLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public SpineData load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<SpineData> parameter) {
        SpineData data = new SpineData();
        // Uses the same key as the dependency, since both paths go through atlasPath.
        data.atlas = manager.get(atlasPath(file), TextureAtlas.class);
        data.jsonFile = file;
        data.skeletonData = new SkeletonBinary(data.atlas).readSkeletonData(file);
        return data;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<SpineData> parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        dependencies.add(new AssetDescriptor<>(atlasPath(file), TextureAtlas.class));
        return dependencies;
    }

    /**
     * Replaces only the last extension: "spine/hero.skel" gives "spine/hero.atlas", and "a.b.skel"
     * gives "a.b.atlas".
     */
    private static String atlasPath(FileHandle file) {
        return file.pathWithoutExtension() + ".atlas";
    }
}
