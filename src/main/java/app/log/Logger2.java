package app.log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * The game's log: one tag for the whole game, written through libGDX's application log once the
 * application runs, else to the console.
 */
public final class Logger2 {
    public static String tag = "Game";
    /** Set by the Android start in debug mode; libGDX's log level decides what shows. */
    public static boolean enabled;

    private Logger2() {
    }

    public static void debug(String message) {
        write(Application.LOG_DEBUG, message, null);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    public static void log(String message) {
        info(message);
    }

    public static void info(String message) {
        write(Application.LOG_INFO, message, null);
    }

    public static void warn(String message) {
        write(Application.LOG_INFO, "WARN " + message, null);
    }

    public static void error(String message) {
        write(Application.LOG_ERROR, message, null);
    }

    public static void error(String message, Throwable t) {
        write(Application.LOG_ERROR, message, t);
    }

    private static void write(int level, String message, Throwable t) {
        Application app = Gdx.app;
        if (app == null) {
            (level == Application.LOG_ERROR ? System.err : System.out).println(tag + ": " + message);
            if (t != null) {
                t.printStackTrace();
            }
        } else if (level == Application.LOG_ERROR) {
            if (t == null) {
                app.error(tag, message);
            } else {
                app.error(tag, message, t);
            }
        } else if (level == Application.LOG_INFO) {
            app.log(tag, message);
        } else {
            app.debug(tag, message);
        }
    }
}
