/*
 * Loads an image file through TextureFileLoader, without mipmaps, and wraps the texture data in a
 * ReloadableTexture. Nothing is queued before it, and the parameters are not read.
 */
package loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.TextureData;
import spine.data.ReloadableTexture;

public class ReloadableTextureLoader extends TextureFileLoader<ReloadableTexture, AssetLoaderParameters<ReloadableTexture>> {

    public ReloadableTextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    ReloadableTexture create(TextureData data) {
        return new ReloadableTexture(data);
    }
}
