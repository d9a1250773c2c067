/*
 * Enumerates reward kinds, each carrying a short code plus an image key and a fly-image key.
 * Clothing, food, soap and unlimitedBooster reuse the coin images, and ticket uses the same key
 * for both images; the constructor sets all three public fields.
 */
package com.fenvabex.reward;

public enum RewardType {
    coin("coin","interface/rewardCoin","interface/coin"),
    booster("BO","interface/rewardBoosterA","interface/rewardBoosterA"),
    unlimitedLife30Min("L30","interface/rewardUnlimitedLife30Min","interface/life"),
    unlimitedLife60Min("L60","interface/rewardUnlimitedLife60Min","interface/life"),
    clothing("CL","interface/rewardCoin","interface/coin"),
    food("FO","interface/rewardCoin","interface/coin"),
    soap("SO","interface/rewardCoin","interface/coin"),
    unlimitedBooster("UB","interface/rewardCoin","interface/coin"),
    ticket("TK","interface/rewardTicket","interface/rewardTicket"),
    ;

    public String code;

    public String image;

    public String flyImage;

    RewardType(String code, String image, String flyImage) {
        this.code = code;
        this.image = image;
        this.flyImage = flyImage;
    }
}
