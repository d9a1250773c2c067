/*
 * Decides whether the player counts as a subscriber and gates both the subscription prompt and a
 * once-a-day subscriber reward. getVipStatus checks the billing service's purchased product ids
 * against the weekly, monthly and yearly products, and shouldShowVipDialog adds level, flag and
 * cooldown checks on top of it. The reward's last claim date is kept as a yyyyMMdd string in the
 * shared "_gameSetting" preferences: canClaimVipReward reads it and markVipRewardClaimed writes
 * it. getInstance must run before the instance methods, because it assigns settings and
 * dateFormat.
 */
package app.core;

import com.fenvabex.entities.BuyCoinType;
import com.fenvabex.frame.GameHolder;
import com.lorrolix.common.LorroLix;

import app.asset.PreferenceCache;
import app.billing.BillingServiceImpl;
import app.log.Logger2;
import app.prefs.PrefStore;

import java.util.ArrayList;
import java.util.Date;

public final class VipManager {

	public static VipManager instance;
    public PrefStore settings;
    public java.text.SimpleDateFormat dateFormat;

    /**
     * Synchronized lazy creation; both fields are filled on the local object before it is
     * published to instance, so callers never see a half-built manager.
     */
    public static synchronized VipManager getInstance() {
        if (instance == null) {
            VipManager manager = new VipManager();
            manager.dateFormat = new java.text.SimpleDateFormat("yyyyMMdd");
            manager.settings = PreferenceCache.getPreferences("_gameSetting");
            instance = manager;
        }
        return instance;
    }

    // 1 if the player owns a weekly, monthly or yearly subscription, else 0
    public static int getVipStatus() {
        int vip = 0;
        BillingServiceImpl bs = ((BillingServiceImpl) LorroLix.billingService);
        if (bs != null) {
            ArrayList purchases = bs.purchasedProductIds;
            if (purchases != null) {
                if (purchases.contains(BuyCoinType.weekly.produceId) || purchases.contains(BuyCoinType.monthly.produceId) || purchases.contains(BuyCoinType.yearly.produceId)) {
                    vip = 1;
                }
            }
        }
        Logger2.log("getOnlineVip() - vip=" + vip);
        return vip;
    }

    /**
     * The checks run in a fixed order: subscribers never see the dialog, players below pass level
     * 14 never do, the "newStart" flag skips the cooldown, and otherwise four hours must have
     * passed. This method only reads lastShowVipDialogTime, so whoever shows the dialog must store
     * that time.
     */
    public static boolean shouldShowVipDialog() {
        if (getVipStatus() == 1) {
            return false;
        }
        int levelCount = PlayerStore.getInstance().buildGameState().user.passLevel;
        if (levelCount < 14) {
            return false;
        }
        boolean newStart = GameHolder.get().getBooleanValue("newStart", false);
        if (newStart) {
            return true;
        }
        long lastTime = PlayerStore.getInstance().settings.getLong("lastShowVipDialogTime");
        // 4L * 3600_000L is 14,400,000 ms. For example, with the last show at 10:00 and now at
        // 13:59, the gap is under four hours and the result is false.
        if (System.currentTimeMillis() - lastTime < 4L * 3600_000L) {
            return false;
        }
        return true;
    }

    public final boolean canClaimVipReward() {
        try {
            String lastDate = settings.getString("vipRewardDate", null);
            if (lastDate == null || "".equals(lastDate.trim())) {
                return true;
            }
            // The stored date has no time part, so it parses to midnight of the claim day. If the
            // claim was on day D, the interval at exactly midnight of D+1 equals one day and is
            // not greater, so any later moment on D+1 unlocks the reward. A date that fails to
            // parse lands in the catch and yields false.
            Date lastDateDate = dateFormat.parse(lastDate);
            Date currentDate = new Date();
            long interval = currentDate.getTime() - lastDateDate.getTime();
            long aDayMilliseconds = 1 * 24 * 60 * 60 * 1000L;
            return interval > aDayMilliseconds;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the calendar date is kept, which is why canClaimVipReward measures from that day's
     * midnight rather than from the claim moment.
     */
    public final void markVipRewardClaimed() {
        Date currentDate = new Date();
        String curDateStr = dateFormat.format(currentDate);
        settings.putString("vipRewardDate", curDateStr, true);
    }

}
