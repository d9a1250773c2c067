/*
 * Plain data holder for a named frame, with its atlas, region and x/y offsets.
 */
package app.model;

public final class Frame {
    public String name;
    public String atlasPath;
    public String regionName;
    public float offsetX;
    public float offsetY;
}
