package app.text;

import assetloader.base.PhaseLoader;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;
import java.util.List;

/**
 * The asset manager, the phase loader of each resources.xml type, and lookups by short name.
 */
public final class AssetContext implements Disposable {
    public HashMap<Class, PhaseLoader> providers;
    public AssetManager assetManager;
    public LoadTracker loadTracker;
    public PhaseLoader textureProvider;
    public PhaseLoader atlasProvider;
    public PhaseLoader spineProvider;
    public PhaseLoader particleProvider;
    public PhaseLoader musicProvider;
    public PhaseLoader soundProvider;
    public PhaseLoader fontProvider;
    public PhaseLoader bundleProvider;
    public PhaseLoader i18nProvider;
    public PhaseLoader configProvider;
    public PhaseLoader animationProvider;
    public PhaseLoader actionProvider;
    public PhaseLoader uiProvider;

    /**
     * The asset of this type that the short name stands for, loaded now if it is not loaded yet;
     * null when it cannot be loaded. A type without its own provider uses its superclass's.
     */
    public <T> T get(Class<T> type, String name) {
        PhaseLoader provider = null;
        for (Class c = type; provider == null && c != null; c = c.getSuperclass()) {
            provider = providers.get(c);
        }
        String dirPath = provider.resolveDirPath(name);
        String filePath = provider.resolveFilePath(dirPath);
        if (assetManager.isLoaded(filePath, type)) {
            return assetManager.get(filePath, type);
        }
        try {
            return type.cast(provider.loadAsset(dirPath));
        } catch (GdxRuntimeException e) {
            // the error listener has logged why it did not load
            return null;
        }
    }

    /**
     * Queues the resources.xml entries of this path again, after unloading what they loaded.
     */
    public void load(String path) {
        unload(path);
        ResourceLoader loader = ResourceLoader.getInstance();
        for (List<ResourceEntry> group : loader.groups.values()) {
            for (ResourceEntry entry : group) {
                PhaseLoader phaseLoader = loader.typeLoaders.get(entry.type);
                if (entry.path.equals(path) && phaseLoader != null) {
                    phaseLoader.load(entry);
                    return;
                }
            }
        }
    }

    /**
     * Unloads the files queued under this entry path.
     */
    public void unload(String path) {
        List<String> files = loadTracker.references.remove(path);
        if (files != null) {
            for (String file : files) {
                if (assetManager.contains(file)) {
                    assetManager.unload(file);
                }
            }
        }
        loadTracker.queued.remove(path);
        loadTracker.loaded.remove(path);
    }

    @Override
    public void dispose() {
        assetManager.dispose();
    }
}
