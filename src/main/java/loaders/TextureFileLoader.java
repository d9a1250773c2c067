/*
 * Base for texture loaders that differ only in their Texture subclass. load reads the file into
 * texture data and passes it to create, which each subclass implements.
 */
package loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;

/**
 * Reads an image file as it is into a texture.
 */
abstract class TextureFileLoader<T extends Texture, P extends AssetLoaderParameters<T>> extends SynchronousAssetLoader<T, P> {

    TextureFileLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    abstract T create(TextureData data);

    @Override
    public T load(AssetManager manager, String fileName, FileHandle file, P parameter) {
        // The false asks for no mipmaps; the pixel format is taken from the file.
        return create(TextureData.Factory.loadFromFile(file, false));
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, P parameter) {
        // Null tells the manager there is nothing to load first.
        return null;
    }
}
