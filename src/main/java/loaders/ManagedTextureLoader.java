/*
 * Loads an image file through TextureFileLoader and wraps the texture data in a ManagedTexture.
 * Nothing is queued before it, and the parameters are not read.
 */
package loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.TextureData;
import spine.data.ManagedTexture;

public class ManagedTextureLoader extends TextureFileLoader<ManagedTexture, AssetLoaderParameters<ManagedTexture>> {

    public ManagedTextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    ManagedTexture create(TextureData data) {
        return new ManagedTexture(data);
    }
}
