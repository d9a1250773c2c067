package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the ad SDK's reward of a rewarded ad (the SDK can't be had here): its amount and type.
 */
public interface RewardItem {
    int getAmount();

    String getType();
}
