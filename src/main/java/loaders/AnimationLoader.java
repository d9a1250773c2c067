/*
 * Asset manager loader that turns a frame animation XML file into an Animation2 in one synchronous
 * step. The Animation2 holds the frame duration and the region names in file order. Regions are
 * kept as names rather than textures, and no dependencies are declared.
 */
package loaders;

import animation.Animation2;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Reads a frame animation file: &lt;animation frameDuration="0.1"&gt; with one
 * &lt;frame region="atlas/region"/&gt; per frame, in order.
 */
public class AnimationLoader extends SynchronousAssetLoader<Animation2, AssetLoaderParameters<Animation2>> {

    public AnimationLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Animation2 load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<Animation2> parameter) {
        XmlReader.Element root = new XmlReader().parse(file);
        Animation2 animation = new Animation2();
        // getFloatAttribute without a default throws when the attribute is missing, so every
        // animation file must give frameDuration.
        animation.frameDuration = root.getFloatAttribute("frameDuration");
        Array<XmlReader.Element> frames = root.getChildrenByName("frame");
        animation.regions = new String[frames.size];
        for (int i = 0; i < frames.size; i++) {
            // getAttribute without a default likewise throws for a frame lacking region. A file
            // with no frame elements yields an empty regions array.
            animation.regions[i] = frames.get(i).getAttribute("region");
        }
        return animation;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<Animation2> parameter) {
        return null;
    }
}
