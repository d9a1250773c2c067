/*
 * Formats the current moment as "yyyy-MM-dd HH:mm:ss", and returns an empty string if formatting
 * fails.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Timestamps {
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String nowText() {
        try {
            Date ts = new Date();
            // SimpleDateFormat is not thread-safe, so each use of the shared formatter is locked.
            synchronized (dateTimeFormat) {
                return dateTimeFormat.format(ts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
