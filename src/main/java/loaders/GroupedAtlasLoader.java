/*
 * Loads an atlas file through AtlasFileLoader, which loads the page textures first, and wraps the
 * parsed data in a GroupedAtlas. It takes texture atlas load parameters.
 */
package loaders;

import assetloader.loaders.TextureAtlasLoaderParams;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import spine.data.GroupedAtlas;

public class GroupedAtlasLoader extends AtlasFileLoader<GroupedAtlas, TextureAtlasLoaderParams.TextureAtlasLoadParams> {

    public GroupedAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    GroupedAtlas create(TextureAtlas.TextureAtlasData data) {
        return new GroupedAtlas(data);
    }
}
