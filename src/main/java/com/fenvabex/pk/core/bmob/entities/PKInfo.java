/*
 * Mutable holder for one record's six values, with a getter and setter per field and a toString
 * that prints them all; nothing is checked, defaulted or derived here.
 */
package com.fenvabex.pk.core.bmob.entities;

public class PKInfo {
    private String objectId;
    private String userId;
    /**
     * Boxed Integer fields start as null rather than 0, so unboxing an unset score, playTimes or
     * crack into an int throws a NullPointerException.
     */
    private Integer score;
    private String boosterInfo;
    private Integer playTimes;
    private Integer crack;

    public String getBoosterInfo() {
        return boosterInfo;
    }

    public Integer getCrack() {
        return crack;
    }

    public String getObjectId() {
        return objectId;
    }

    public Integer getPlayTimes() {
        return playTimes;
    }

    public Integer getScore() {
        return score;
    }

    public String getUserId() {
        return userId;
    }

    public void setBoosterInfo(String boosterInfo) {
        this.boosterInfo = boosterInfo;
    }

    public void setCrack(Integer crack) {
        this.crack = crack;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPlayTimes(Integer playTimes) {
        this.playTimes = playTimes;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so an unset objectId
        // prints as 'null' while an unset score prints as null.
        return "PKInfo{" +
                "objectId='" + objectId + '\'' +
                ", userId='" + userId + '\'' +
                ", score=" + score +
                ", boosterInfo='" + boosterInfo + '\'' +
                ", playTimes=" + playTimes +
                ", crack=" + crack +
                '}';
    }
}
