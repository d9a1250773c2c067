/*
 * Loads an atlas file through AtlasFileLoader, which fetches its page textures first, and wraps
 * the parsed data in a PackedAtlas. The parameters are not read.
 */
package loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import spine.data.PackedAtlas;

public class PackedAtlasLoader extends AtlasFileLoader<PackedAtlas, AssetLoaderParameters<PackedAtlas>> {

    public PackedAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    PackedAtlas create(TextureAtlas.TextureAtlasData data) {
        return new PackedAtlas(data);
    }
}
