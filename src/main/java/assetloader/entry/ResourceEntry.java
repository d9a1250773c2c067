package assetloader.entry;

import java.util.HashMap;

/**
 * One entry of a resources.xml group: its type, its path, whether it is unloaded when the screen
 * is left, and all its attributes.
 */
public class ResourceEntry {
    public String type;
    public String path;
    public boolean unload;
    public HashMap<String, Object> params;
}
