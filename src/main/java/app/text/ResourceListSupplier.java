/*
 * Abstract source of extra resource entries; ResourceLoader instantiates it by reflection for a
 * group that names it.
 */
package app.text;

import assetloader.entry.ResourceEntry;

import java.util.List;

public abstract class ResourceListSupplier {
    public abstract List<ResourceEntry> getResources();
}
