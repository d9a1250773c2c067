/*
 * Plain data holder for a player account, with channalCode and channalUserId, display data,
 * progress levels, coin balances, booster info, flags and timestamps, plus a toString for logging.
 */
package app.model2;

import java.util.Date;

public final class SocializeUser {

    public String channalCode;

    public String displayName;

    public String headPicFileName;

    public Integer passLevel;

    public Integer challengeLevel;

    public Integer coin;

    public Integer savingCoin;

    public Integer star;

    public String boosterInfo;

    public Integer crack;

    public Integer beginnerPack;

    public Integer vip;

    public Date createdAt;

    public Date updatedAt;

    public String username;

    public Integer id;

    public String channalUserId;

    @Override
    public final String toString() {
        // gender, score, removeAd, succTimes, failTimes and totalTimes have no fields here and
        // always print as null; onlineTime prints as 'null' in quotes.
        return "SocializeUser{id=" + id + ", channalCode='" + channalCode + "', channalUserId='" + channalUserId + "', username='" + username + "', displayName='" + displayName + "', gender=null, headPicFileName='" + headPicFileName + "', passLevel=" + passLevel + ", challengeLevel=" + challengeLevel + ", score=null, coin=" + coin + ", savingCoin=" + savingCoin + ", star=" + star + ", boosterInfo='" + boosterInfo + "', removeAd=null, crack=" + crack + ", beginnerPack=" + beginnerPack + ", onlineTime='null', succTimes=null, failTimes=null, totalTimes=null, vip=" + vip + ", createdAt=" + createdAt + ", updatedAt=" + updatedAt + "}";
    }
}
