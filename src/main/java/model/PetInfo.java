/*
 * Plain data record for one pet: its ids, name, type, worn dress items kept as one string, and
 * four last-activity times as Long values, with a toString that prints every field.
 */
package model;

public final class PetInfo {
    /**
     * Null until the server assigns one; UserSaver clears it before upload and
     * PetInfoBatchCallback fills it from the reply.
     */
    public Integer id;
    public Integer userId;

    public String name;
    public String type;
    public String dressWearingItems;
    public Long lastFeedTime;
    public Long lastWashTime;
    public Long lastDressTime;
    public Long lastPlayTime;

    @Override
    public String toString() {
        return "PetInfo{" +
                "id=" + id +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", dressWearingItems='" + dressWearingItems + '\'' +
                ", lastFeedTime=" + lastFeedTime +
                ", lastWashTime=" + lastWashTime +
                ", lastDressTime=" + lastDressTime +
                ", lastPlayTime=" + lastPlayTime +
                '}';
    }
}
