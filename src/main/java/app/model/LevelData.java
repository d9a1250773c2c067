/*
 * Plain data holder for a level. Its frames list holds ItemDef entries and its layers list holds
 * Frame entries.
 */
package app.model;

import java.util.List;

public final class LevelData {
    public String id;
    public String title;
    public List<ItemDef> frames;
    public List<Frame> layers;
    public String background;
    public int difficulty;
    public String music;
    public String building;
}
