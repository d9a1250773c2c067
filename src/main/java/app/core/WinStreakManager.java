/*
 * Tracks a win-streak level stored in the shared "_gameSetting" preferences and the
 * Friday-to-Sunday window it is shown in. The static calendar helpers count down to Sunday
 * 23:59:59. getWinStreakLevel returns the stored level but zeroes it, and writes the zero back,
 * when no win time is recorded or the last win is three or more days old. getInstance must run
 * before the instance methods, because it assigns settings.
 */
package app.core;

import app.asset.PreferenceCache;
import app.util.DurationFormatter;
import app.prefs.PrefStore;

import java.util.Calendar;
import java.util.Date;

public final class WinStreakManager {

	public static WinStreakManager instance;

    public PrefStore settings;


    public static synchronized WinStreakManager getInstance() {
        if (instance == null) {
            WinStreakManager manager = new WinStreakManager();
            manager.settings = PreferenceCache.getPreferences("_gameSetting");
            instance = manager;
        }
        return instance;
    }

    /**
     * For example, Friday at 20:00 is moved 2 days to Sunday 20:00, then set to 23:59:59, which
     * leaves 2 days 3:59:59. In the final second of Sunday the difference reaches zero and the
     * result is empty.
     */
    public static String getWeekendCountdownText() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 0=Sunday,1=Monday…5=Friday,6=Saturday
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 修正为0..6
        // 防止出现负数
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }

        // 仅Saturday/Sunday/Friday显示倒计时
        if (!(dayOfWeek == 0 || dayOfWeek == 5 || dayOfWeek == 6)) {
            // 当前天不是周日(0)、周五(5)、周六(6)，就不显示倒计时
            return "";
        }

        // 计算下个周日 23:59:59 的时间差
        Calendar nextSunday = Calendar.getInstance();
        if (dayOfWeek == 0) {
            // 今天是周日，直接设为本周日
            nextSunday.setTimeInMillis(System.currentTimeMillis());
        } else if (dayOfWeek == 5) {
            // 周五 -> 再过2天就是周日
            nextSunday.setTimeInMillis(System.currentTimeMillis() + 2L*24L*3600L*1000L);
        } else if (dayOfWeek == 6) {
            // 周六 -> 再过1天
            nextSunday.setTimeInMillis(System.currentTimeMillis() + 1L*24L*3600L*1000L);
        }
        nextSunday.set(Calendar.HOUR_OF_DAY, 23);
        nextSunday.set(Calendar.MINUTE, 59);
        nextSunday.set(Calendar.SECOND, 59);

        // 计算剩余毫秒数
        Date endTime = nextSunday.getTime();
        Date currentTime = new Date();
        long timeDiff = endTime.getTime() - currentTime.getTime();
        if (timeDiff <= 0) {
            return "";
        }
        return DurationFormatter.format(timeDiff);

    }

    /**
     * Uses the same Friday, Saturday and Sunday set as getWeekendCountdownText.
     */
    public static boolean isWeekend() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 0=Sunday,1=Monday…5=Friday,6=Saturday
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 修正为0..6
        if (dayOfWeek < 0) {
            dayOfWeek = 0; // 防止出现负数
        }
        return dayOfWeek == 0 || dayOfWeek == 5 || dayOfWeek == 6;
    }

    public static boolean isStreakUnlocked() {
        return PlayerStore.getInstance().getPassLevel() >= 15;
    }

    // The streak resets when there was no win yet or the last win is three days old
    public final int getWinStreakLevel() {
        PrefStore prefs = settings;
        long lastWinTime = prefs.getLong("winStreakLastWinTime");
        // A stored 0 means no win has been recorded. The reset is written back, so reading the
        // level can change stored state.
        if (lastWinTime == 0L) {
            setWinStreakLevel(0);
            return 0;
        }
        // Three days is 259,200,000 ms. A win exactly 72 hours ago already resets the streak.
        if (System.currentTimeMillis() - lastWinTime >= 3L * 24L * 3600L * 1000L) {
            setWinStreakLevel(0);
            return 0;
        }
        return prefs.getInt("winStreakLevels");
    }

    /**
     * Only the level is written; the last win time is untouched. A level stored while
     * winStreakLastWinTime is still 0 therefore reads back as 0.
     */
    public final void setWinStreakLevel(int level) {
        settings.putInt("winStreakLevels", level, true);
    }



}
