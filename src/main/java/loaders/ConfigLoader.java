/*
 * Loads a text asset. load reads the whole file as UTF-8 into a new ConfigFile, and
 * getDependencies returns null, so the manager queues nothing before it.
 */
package loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import spine.data.ConfigFile;

public class ConfigLoader extends SynchronousAssetLoader<ConfigFile, AssetLoaderParameters<ConfigFile>> {

    public ConfigLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ConfigFile load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ConfigFile> parameter) {
        ConfigFile config = new ConfigFile();
        // The charset is fixed, so the file must be UTF-8. Bytes in other encodings decode to
        // wrong characters rather than raising an error.
        config.text = file.readString("UTF-8");
        return config;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ConfigFile> parameter) {
        return null;
    }
}
