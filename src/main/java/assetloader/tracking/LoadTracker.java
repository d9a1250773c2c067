package assetloader.tracking;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The files queued under each entry path, and the entry paths queued or loaded.
 */
public class LoadTracker {
    public HashMap<String, List<String>> references;
    public HashSet<String> queued;
    public HashSet<String> loaded;
}
