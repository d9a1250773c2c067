/*
 * Plain data holder describing an item: its id, tags, text, price, rarity, count, cooldown, icon,
 * unlock flag and level.
 */
package app.model;

public final class ItemDef {
    public int itemId;
    public String[] tags;
    public String name;
    public String description;
    public int price;
    public int rarity;
    public int count;
    public int cooldown;
    public String iconPath;
    public boolean unlocked;
    public LevelData level;

    /**
     * Defaults to "Image" unless it is assigned.
     */
    public String imageName = "Image";
}
