package assetloader.base;

import assetloader.entry.ResourceEntry;

/**
 * Queues the files of one resources.xml entry, and turns a lookup name into the file it names.
 */
public interface PhaseLoader {
    boolean load(ResourceEntry entry);

    String resolveFilePath(String path);

    String resolveDirPath(String uri);

    Object loadAsset(String path);
}
