/*
 * Loads a texture atlas in two passes that share one field. getDependencies parses the atlas file
 * into data and asks the asset manager for one texture per page, using that page's format, mipmap
 * and filter settings. load then fetches those textures, gives each page its own texture, and
 * passes the finished data to create, which each subclass implements to choose the atlas type.
 */
package loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * Reads a libGDX atlas file as it is; its page images load first as textures.
 */
abstract class AtlasFileLoader<T extends TextureAtlas, P extends AssetLoaderParameters<T>> extends SynchronousAssetLoader<T, P> {
    /**
     * Set by getDependencies and cleared by load, so load must come after getDependencies for the
     * same file.
     */
    private TextureAtlas.TextureAtlasData data;

    AtlasFileLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    abstract T create(TextureAtlas.TextureAtlasData data);

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, P parameter) {
        data = new TextureAtlas.TextureAtlasData(file, file.parent(), false);
        Array<AssetDescriptor> dependencies = new Array<>();
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
            params.format = page.format;
            params.genMipMaps = page.useMipMaps;
            params.minFilter = page.minFilter;
            params.magFilter = page.magFilter;
            dependencies.add(new AssetDescriptor<>(page.textureFile, Texture.class, params));
        }
        return dependencies;
    }

    @Override
    public T load(AssetManager manager, String fileName, FileHandle file, P parameter) {
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            // Matches the key the manager gave the dependency, whose path has its backslashes
            // turned into slashes: "ui\page1.png" is fetched as "ui/page1.png".
            page.texture = manager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
        }
        T atlas = create(data);
        data = null;
        return atlas;
    }
}
