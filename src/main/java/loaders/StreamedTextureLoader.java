/*
 * Loads an image file through TextureFileLoader and wraps the texture data in a StreamedTexture.
 * Nothing is queued before it, and the parameters are not read.
 */
package loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.TextureData;
import spine.data.StreamedTexture;

public class StreamedTextureLoader extends TextureFileLoader<StreamedTexture, AssetLoaderParameters<StreamedTexture>> {

    public StreamedTextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    StreamedTexture create(TextureData data) {
        return new StreamedTexture(data);
    }
}
