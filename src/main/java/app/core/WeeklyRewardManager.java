/*
 * Holds the two ten-step weekly challenge reward tables and answers progress and calendar
 * questions about the challenge. The constructor fills a gold list and a normal list, each with
 * WeeklyReward entries numbered 1 to 10, and challengeThresholds holds ten ascending values.
 * Progress ("weeklyChallengeLevel") and the gold flag come from the shared "_gameSetting"
 * preferences. The static calendar helpers go through getWeekdayIndex and treat Monday to Friday
 * as challenge days. canClaimWeeklyReward combines the pass-level unlock, that weekday window, a
 * level of at least 10 and the gold flag.
 */
package app.core;

import com.fenvabex.entities.BoosterType;
import com.fenvabex.petsystem.enums.FoodType;
import com.fenvabex.petsystem.enums.SoapType;
import com.fenvabex.reward.RewardType;

import app.asset.PreferenceCache;
import app.model3.BoosterReward;
import app.model3.FoodReward;
import app.model3.Reward;
import app.model3.SoapReward;
import app.model3.UnlimitedBoosterReward;
import app.model3.WeeklyReward;
import app.util.DurationFormatter;
import app.prefs.PrefStore;

import java.util.Calendar;
import java.util.Date;

public final class WeeklyRewardManager {
	/**
	 * Created lazily by getInstance; the constructor is public, so other code can still build
	 * separate copies with their own lists.
	 */
	public static WeeklyRewardManager instance;

	/**
	 * Ten ascending values, the same count as the entries in each reward list.
	 */
	public static final int[] challengeThresholds = {30, 50, 80, 100, 120, 140, 160, 180, 200, 250};
	/**
	 * Indices 0 to 9 hold steps 1 to 10, in the order the constructor adds them.
	 */
	public final java.util.ArrayList<WeeklyReward> goldRewards;
	public final java.util.ArrayList<WeeklyReward> normalRewards;
	public final java.text.SimpleDateFormat dateFormat;
	public final PrefStore settings;


    public static synchronized WeeklyRewardManager getInstance() {
        if (instance == null) {
            instance = new WeeklyRewardManager();
        }
        return instance;
    }

    /**
     * Everything is built eagerly here. Each rewardsN list holds the items for step N, and only
     * steps 5 and 10 bundle more than one item.
     */
    public WeeklyRewardManager() {
        dateFormat = new java.text.SimpleDateFormat("yyyyMMdd");
        goldRewards = new java.util.ArrayList<>();
        normalRewards = new java.util.ArrayList<>();

        settings = PreferenceCache.getPreferences("_gameSetting");

        {
            java.util.ArrayList<Reward> rewards = new java.util.ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 200));
            java.util.ArrayList<Reward> rewards2 = new java.util.ArrayList<>();
            rewards2.add(new FoodReward(FoodType.food5, 5));
            java.util.ArrayList<Reward> rewards3 = new java.util.ArrayList<>();
            rewards3.add(new Reward(RewardType.unlimitedLife60Min, 1));
            java.util.ArrayList<Reward> rewards4 = new java.util.ArrayList<>();
            rewards4.add(new FoodReward(FoodType.food7, 6));
            java.util.ArrayList<Reward> rewards5 = new java.util.ArrayList<>();
            rewards5.add(new BoosterReward(BoosterType.boosterA, 5));
            rewards5.add(new BoosterReward(BoosterType.boosterB, 5));
            rewards5.add(new BoosterReward(BoosterType.boosterC, 5));
            java.util.ArrayList<Reward> rewards6 = new java.util.ArrayList<>();
            rewards6.add(new Reward(RewardType.unlimitedLife60Min, 1));
            java.util.ArrayList<Reward> rewards7 = new java.util.ArrayList<>();
            rewards7.add(new SoapReward(SoapType.soap4, 10));
            java.util.ArrayList<Reward> rewards8 = new java.util.ArrayList<>();
            rewards8.add(new UnlimitedBoosterReward(BoosterType.boosterB, 10));
            java.util.ArrayList<Reward> rewards9 = new java.util.ArrayList<>();
            rewards9.add(new Reward(RewardType.unlimitedLife60Min, 2));
            java.util.ArrayList<Reward> rewards10 = new java.util.ArrayList<>();
            rewards10.add(new Reward(RewardType.coin, 5000));
            rewards10.add(new Reward(RewardType.unlimitedLife60Min, 3));
            rewards10.add(new UnlimitedBoosterReward(BoosterType.boosterA, 20));
            rewards10.add(new UnlimitedBoosterReward(BoosterType.boosterB, 20));
            rewards10.add(new UnlimitedBoosterReward(BoosterType.boosterC, 20));

            // In every gold entry the second argument matches the amount of the single item (200
            // coins gives 200, 5 food5 gives 5). Steps 5 and 10 bundle several items, use 1 there
            // and are the only ones whose last flag is false. The fourth argument is true only at
            // step 8, the unlimited booster step.
            goldRewards.add(new WeeklyReward(1, 200, true, false, "weekly/weeklyReward1", rewards, true));
            goldRewards.add(new WeeklyReward(2, 5, true, false, "weekly/weeklyReward3", rewards2, true));
            goldRewards.add(new WeeklyReward(3, 1, true, false, "weekly/weeklyReward8", rewards3, true));
            goldRewards.add(new WeeklyReward(4, 6, true, false, "weekly/weeklyReward4", rewards4, true));
            goldRewards.add(new WeeklyReward(5, 1, true, false, "weekly/weeklyReward14", rewards5, false));
            goldRewards.add(new WeeklyReward(6, 1, true, false, "weekly/weeklyReward8", rewards6, true));
            goldRewards.add(new WeeklyReward(7, 10, true, false, "weekly/weeklyReward9", rewards7, true));
            goldRewards.add(new WeeklyReward(8, 10, true, true, "weekly/weeklyReward13", rewards8, true));
            goldRewards.add(new WeeklyReward(9, 2, true, false, "weekly/weeklyReward8", rewards9, true));
            goldRewards.add(new WeeklyReward(10, 1, true, false, "weekly/weeklyReward14", rewards10, false));
        }

        {
            java.util.ArrayList<Reward> rewards = new java.util.ArrayList<>();
            rewards.add(new Reward(RewardType.coin, 100));
            java.util.ArrayList<Reward> rewards2 = new java.util.ArrayList<>();
            rewards2.add(new FoodReward(FoodType.food1, 3));
            java.util.ArrayList<Reward> rewards3 = new java.util.ArrayList<>();
            rewards3.add(new Reward(RewardType.unlimitedLife30Min, 1));
            java.util.ArrayList<Reward> rewards4 = new java.util.ArrayList<>();
            rewards4.add(new FoodReward(FoodType.food4, 4));
            java.util.ArrayList<Reward> rewards5 = new java.util.ArrayList<>();
            rewards5.add(new BoosterReward(BoosterType.boosterA, 2));
            rewards5.add(new BoosterReward(BoosterType.boosterB, 2));
            rewards5.add(new BoosterReward(BoosterType.boosterC, 2));
            java.util.ArrayList<Reward> rewards6 = new java.util.ArrayList<>();
            rewards6.add(new Reward(RewardType.unlimitedLife30Min, 1));
            java.util.ArrayList<Reward> rewards7 = new java.util.ArrayList<>();
            rewards7.add(new SoapReward(SoapType.soap2, 5));
            java.util.ArrayList<Reward> rewards8 = new java.util.ArrayList<>();
            rewards8.add(new BoosterReward(BoosterType.boosterC, 2));
            java.util.ArrayList<Reward> rewards9 = new java.util.ArrayList<>();
            rewards9.add(new Reward(RewardType.unlimitedLife60Min, 1));
            java.util.ArrayList<Reward> rewards10 = new java.util.ArrayList<>();
            rewards10.add(new Reward(RewardType.coin, 500));
            rewards10.add(new Reward(RewardType.unlimitedLife60Min, 2));
            rewards10.add(new BoosterReward(BoosterType.boosterA, 5));
            rewards10.add(new BoosterReward(BoosterType.boosterB, 5));
            rewards10.add(new BoosterReward(BoosterType.boosterC, 5));

            // Same layout as the gold list, with smaller amounts and the third argument false.
            // Step 8 is an ordinary booster here, and the fourth argument is false for every
            // entry.
            normalRewards.add(new WeeklyReward(1, 100, false, false, "weekly/weeklyReward1", rewards, true));
            normalRewards.add(new WeeklyReward(2, 3, false, false, "weekly/weeklyReward5", rewards2, true));
            normalRewards.add(new WeeklyReward(3, 1, false, false, "weekly/weeklyReward7", rewards3, true));
            normalRewards.add(new WeeklyReward(4, 4, false, false, "weekly/weeklyReward6", rewards4, true));
            normalRewards.add(new WeeklyReward(5, 1, false, false, "weekly/weeklyReward15", rewards5, false));
            normalRewards.add(new WeeklyReward(6, 1, false, false, "weekly/weeklyReward7", rewards6, true));
            normalRewards.add(new WeeklyReward(7, 5, false, false, "weekly/weeklyReward10", rewards7, true));
            normalRewards.add(new WeeklyReward(8, 2, false, false, "weekly/weeklyReward12", rewards8, true));
            normalRewards.add(new WeeklyReward(9, 2, false, false, "weekly/weeklyReward7", rewards9, true));
            normalRewards.add(new WeeklyReward(10, 1, false, false, "weekly/weeklyReward15", rewards10, false));
        }
    }

    public final int getChallengeLevel() {
        return settings.getInt("weeklyChallengeLevel");
    }

    public final boolean canClaimWeeklyReward() {
        // The checks short-circuit left to right. For example, a player at pass level 20 on a
        // Wednesday with challenge level 10 and the gold flag set gets true; the same player on a
        // Saturday gets false before any preference is read.
        return isWeeklyChallengeUnlocked() && isWeeklyChallengeDay() && getChallengeLevel() >= 10 && isGoldChallenge();
    }

    public final boolean isGoldChallenge() {
        return settings.getBoolean("weeklyChallengeIsGold", false);
    }


    // Time left until Friday 23:59:59, shown Monday to Friday only
    public static String getRemainingTimeText() {
        // getWeekdayIndex numbers the days 0 for Sunday through 6 for Saturday, so only Saturday
        // and Sunday take the early empty return.
        int dayOfWeek = getWeekdayIndex(new Date());
        if (dayOfWeek != 1 && dayOfWeek != 2 && dayOfWeek != 3 && dayOfWeek != 4 && dayOfWeek != 5) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        // Each branch moves the current time forward by (5 - dayOfWeek) whole days to land on
        // Friday, and the clock fields are then set to 23:59:59. For example, Tuesday at 10:00 is
        // moved 3 days to Friday 10:00, then set to Friday 23:59:59, which leaves 3 days 13:59:59.
        if (dayOfWeek == 5) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else if (dayOfWeek == 4) {
            calendar.setTimeInMillis(System.currentTimeMillis() + 1L * 3600L * 24L * 1000L);
        } else if (dayOfWeek == 3) {
            calendar.setTimeInMillis(System.currentTimeMillis() + 2L * 3600L * 24L * 1000L);
        } else if (dayOfWeek == 2) {
            calendar.setTimeInMillis(System.currentTimeMillis() + 3L * 3600L * 24L * 1000L);
        } else if (dayOfWeek == 1) {
            calendar.setTimeInMillis(System.currentTimeMillis() + 4L * 3600L * 24L * 1000L);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // This holds the Friday deadline computed above.
        Date nextSunday = calendar.getTime();
        Date currentDate = new Date();
        long leftTime = nextSunday.getTime() - currentDate.getTime();
        // This only triggers in the final second of Friday, when the set time is no longer ahead
        // of now; the caller then gets an empty string, the same as on a weekend.
        if (leftTime <= 0) {
            return "";
        }
        return DurationFormatter.format(leftTime);
    }

    /**
     * Uses the same Monday-to-Friday window as getRemainingTimeText, so the countdown and the
     * claim check agree on which days count.
     */
    public static boolean isWeeklyChallengeDay() {
        int dayOfWeek = getWeekdayIndex(new Date());
        return dayOfWeek == 1 || dayOfWeek == 2 || dayOfWeek == 3 || dayOfWeek == 4 || dayOfWeek == 5;
    }

    public static boolean isWeeklyChallengeUnlocked() {
        // This unlock is at pass level 19, later than the VIP dialog's 14 and the win streak's 15.
        return PlayerStore.getInstance().getPassLevel() >= 19;
    }

    public static int getWeekdayIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so subtracting 1 gives 0 to
        // 6. The result depends on the default time zone used by Calendar.getInstance.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek < 0 ? 0 : dayOfWeek;
    }



}
