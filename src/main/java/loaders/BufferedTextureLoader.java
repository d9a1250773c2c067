/*
 * Builds a texture whose alpha comes from a separate mask image. It falls back to the plain image
 * load when the parameters, the mask path or the mask file are missing.
 */
package loaders;

import assetloader.loaders.AtlasLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import spine.data.BufferedTexture;

/**
 * A combined texture: the image, with the alpha taken from the red channel of its mask image
 * where the mask file exists.
 */
public class BufferedTextureLoader extends TextureFileLoader<BufferedTexture, AtlasLoader.EncryptedCombinedTextureLoadParams> {

    public BufferedTextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public BufferedTexture load(AssetManager manager, String fileName, FileHandle file, AtlasLoader.EncryptedCombinedTextureLoadParams parameter) {
        FileHandle maskFile = parameter == null || parameter.maskPath == null ? null : resolve(parameter.maskPath);
        if (maskFile == null || !maskFile.exists()) {
            return super.load(manager, fileName, file, parameter);
        }
        Pixmap image = new Pixmap(file);
        Pixmap mask = new Pixmap(maskFile);
        Pixmap combined = new Pixmap(image.getWidth(), image.getHeight(), Pixmap.Format.RGBA8888);
        // Without this, drawPixel would blend onto the empty pixmap instead of writing the value
        // as it is.
        combined.setBlending(Pixmap.Blending.None);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // getPixel gives RGBA8888, so the mask's top byte is its red. Image 0x11223344
                // with mask 0x80FFFFFF gives 0x11223300 | 0x80 = 0x11223380.
                combined.drawPixel(x, y, (image.getPixel(x, y) & 0xffffff00) | (mask.getPixel(x, y) >>> 24));
            }
        }
        image.dispose();
        mask.dispose();
        // Both source pixmaps are freed above. The combined one is passed with no mipmaps and with
        // disposePixmap set, so the texture data owns it from here on.
        return create(new PixmapTextureData(combined, null, false, true));
    }

    @Override
    BufferedTexture create(TextureData data) {
        return new BufferedTexture(data);
    }
}
