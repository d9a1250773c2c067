package app.petdata;

import java.util.List;

/**
 * One pet's record as the game works with it: the clothing codes it wears and its care times.
 */
public final class BoosterViews {
    public Integer id;
    public Integer userId;
    public String name;
    public String type;
    public List<String> dressWearingItems;
    public Long lastFeedTime;
    public Long lastWashTime;
    public Long lastDressTime;
    public Long lastPlayTime;
}
