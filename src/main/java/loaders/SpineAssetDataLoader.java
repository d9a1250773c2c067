/*
 * Loads binary Spine skeleton data whose files are named by the parameters rather than by the
 * asset name. getDependencies queues the atlas at atlasPath, and load fetches it and reads the
 * skeleton at skelPath with a SkeletonBinary built over that atlas.
 */
package loaders;

import assetloader.loaders.AnimationLoader;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import spine.data.SpineAssetData;

/**
 * Reads a binary Spine skeleton as it is, with the atlas the parameters name.
 */
public class SpineAssetDataLoader extends SynchronousAssetLoader<SpineAssetData, AnimationLoader.SpineLoadParams> {

    public SpineAssetDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public SpineAssetData load(AssetManager manager, String fileName, FileHandle file, AnimationLoader.SpineLoadParams parameter) {
        SpineAssetData data = new SpineAssetData();
        data.atlas = manager.get(parameter.atlasPath, TextureAtlas.class);
        // The skeleton file comes from skelPath through the resolver. The file argument of load is
        // not read, so the asset name serves only as a key.
        data.jsonFile = resolve(parameter.skelPath);
        data.skeletonData = new SkeletonBinary(data.atlas).readSkeletonData(data.jsonFile);
        return data;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AnimationLoader.SpineLoadParams parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        // Parameters are required here and in load; a null parameter throws a
        // NullPointerException.
        dependencies.add(new AssetDescriptor<>(parameter.atlasPath, TextureAtlas.class));
        return dependencies;
    }
}
