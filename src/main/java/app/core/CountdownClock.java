/*
 * Reports how long remains until the end of the current day, as an hours:minutes:seconds string. A
 * lazily created singleton holds a day formatter and a full timestamp formatter.
 * remainingTimeToday formats today's date, appends 235959 and parses the result back to get the
 * day's last second, then passes the gap to formatTime.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.asset.PreferenceCache;
import app.prefs.PrefStore;

public final class CountdownClock {
    /**
     * 时间格式
     */
    public SimpleDateFormat dateFormater;

    /**
     * 时间格式
     */
    public SimpleDateFormat timeFormat;

    /**
     * 时间配置存储
     */
    public PrefStore settings;

    public static CountdownClock instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized CountdownClock getInstance() {
        if (instance == null) {
            CountdownClock counterManager = new CountdownClock();
            counterManager.dateFormater = new SimpleDateFormat("yyyyMMdd");
            counterManager.timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            counterManager.settings = PreferenceCache.getPreferences("_gameSetting");
            instance = counterManager;
        }
        return instance;
    }

    /**
     * 格式化时间
     */
    public static String formatTime(long time) {
        // Fractions of a second are dropped and hours are not capped at 24: 3725000 ms gives 3725
        // s, which is 1 h, 2 m and 5 s, printed as "01:02:05".
        int totalSeconds = (int) (time / 1000L);
        int h = totalSeconds / 3600;
        int m = totalSeconds / 60 % 60;
        int s = totalSeconds % 60;
        String hs = h < 10 ? "0" + h : "" + h;
        String ms = m < 10 ? "0" + m : "" + m;
        String ss = s < 10 ? "0" + s : "" + s;
        return hs + ":" + ms + ":" + ss;
    }

    /**
     * 得到当前天剩下的时间
     */
    public final String remainingTimeToday() {
        try {
            Date now = new Date();
            String dateStr = dateFormater.format(now);
            dateStr += "235959";
            Date d1 = timeFormat.parse(dateStr);
            Date d2 = now;
            // At 23:00:00.000 the gap is 3599000 ms, shown as "00:59:59". Inside the day's last
            // second the gap turns slightly negative, and formatTime still prints "00:00:00".
            long diff = d1.getTime() - d2.getTime();
            return formatTime(diff);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
