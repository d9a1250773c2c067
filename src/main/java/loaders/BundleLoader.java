/*
 * Builds a font asset straight from its parameters. load wraps the listener and style in a new
 * BundleFile and ignores the file, and getDependencies asks for nothing.
 */
package loaders;

import app.text2.BundleFile;
import app.text2.FreeListener;
import app.text2.TextStyle;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * Makes a run-time font, named as in freefonts.xml, from the style and listener its parameters
 * carry; no file is read.
 */
public class BundleLoader extends SynchronousAssetLoader<BundleFile, BundleLoader.BundleParams> {

    public BundleLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public BundleFile load(AssetManager assetManager, String fileName, FileHandle file, BundleParams parameter) {
        // Parameters are required here; a null parameter fails with a NullPointerException.
        return new BundleFile(parameter.listener, parameter.style);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BundleParams parameter) {
        return null;
    }

    /**
     * Carries everything the font is built from, since the asset name points at no file to read.
     */
    public static class BundleParams extends AssetLoaderParameters<BundleFile> {
        public TextStyle style;
        public FreeListener listener;
    }
}
