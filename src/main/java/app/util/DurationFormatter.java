package app.util;

/**
 * Countdown text of a duration in milliseconds: "hh:mm:ss", with the whole days in front
 * ("2d 05:59:59") once it is a day or longer.
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    public static String format(long millis) {
        long seconds = Math.max(0L, millis / 1000L);
        long days = seconds / 86400L;
        String time = String.format("%02d:%02d:%02d", seconds / 3600L % 24L, seconds / 60L % 60L, seconds % 60L);
        return days > 0 ? days + "d " + time : time;
    }
}
