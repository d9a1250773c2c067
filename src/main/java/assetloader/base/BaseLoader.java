/*
 * Serves as the shared base of the phase loaders, holding the asset manager and the load tracker.
 * It supplies the steps a directory load takes in order: checkDir skips an entry path seen before,
 * startDir marks it queued, openDir resolves it through the asset manager's file resolver, and
 * track records each file under it.
 */
package assetloader.base;

import assetloader.tracking.LoadTracker;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoader {
    public final AssetManager assetManager;
    public final LoadTracker loadTracker;

    public BaseLoader(AssetManager assetManager, LoadTracker loadTracker) {
        this.assetManager = assetManager;
        this.loadTracker = loadTracker;
    }

    /**
     * False when the entry path is already queued or loaded.
     */
    public boolean checkDir(String path) {
        return !loadTracker.queued.contains(path) && !loadTracker.loaded.contains(path);
    }

    public void startDir(String path) {
        loadTracker.queued.add(path);
    }

    public FileHandle openDir(String path) {
        return assetManager.getFileHandleResolver().resolve(path);
    }

    public void track(String path, String filePath) {
        List<String> files = loadTracker.references.get(path);
        if (files == null) {
            files = new ArrayList<>();
            loadTracker.references.put(path, files);
        }
        // Duplicates are kept, so tracking the same file twice lists it twice.
        files.add(filePath);
    }

    public boolean exists(String filePath) {
        return openDir(filePath).exists();
    }
}
