package app.core;

/**
 * Stand-in for the ad service (an Android ad SDK that can't be had here): no ad is ever
 * available, so every show request reports failure at once and nothing is displayed.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void init() {
    }

    public static void prepare() {
    }

    public static void refresh() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isReady() {
        return false;
    }

    public static boolean isAdReady() {
        return isReady();
    }

    public static boolean isRewardedAdReady() {
        return isReady();
    }

    public static boolean isVideoReady() {
        return isReady();
    }

    public static boolean isVideoAvailable() {
        return isReady();
    }

    public static boolean isWatchAdAvailable() {
        return isReady();
    }

    public static boolean isRewardAvailable() {
        return isReady();
    }

    public static boolean isAvailable() {
        return isReady();
    }

    public static boolean hasRewardedVideo() {
        return isReady();
    }

    /** Shows a rewarded ad: onReward runs when it was watched, onFail (may be null) when not. */
    public static void showRewardedAd(Runnable onReward, Runnable onFail) {
        if (onFail != null) {
            onFail.run();
        }
    }

    public static void showRewarded(Runnable onReward, Runnable onFail) {
        showRewardedAd(onReward, onFail);
    }

    public static void showRewardedVideo(Runnable onReward, Runnable onFail) {
        showRewardedAd(onReward, onFail);
    }

    public static void showVideo(Runnable onReward, Runnable onFail) {
        showRewardedAd(onReward, onFail);
    }

    public static void showVideoAd(Runnable onReward, Runnable onFail) {
        showRewardedAd(onReward, onFail);
    }

    public static void showAd(Runnable onReward, Runnable onFail) {
        showRewardedAd(onReward, onFail);
    }

    public static void show(Runnable onReward, Runnable onFail) {
        showRewardedAd(onReward, onFail);
    }

    public static void show() {
    }

    public static void showAd() {
    }

    public static void showInterstitial() {
    }

    public static void showBanner() {
    }

    public static void hideBanner() {
    }

    public static void trigger() {
    }

    public static void onLevelExit() {
    }

    public static void onChallengeFinished() {
    }
}
