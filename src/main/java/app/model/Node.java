/*
 * Plain data holder for a grid position with a timestamp and an item.
 */
package app.model;

public final class Node {
    public int x;
    public int y;
    public long timestamp;
    public ItemDef item;
}
