package f0;

import android.view.WindowManager;

/**
 * The game's window on Android lays out into the display cutout (the notch) on the short edges;
 * the safe-area insets keep the controls clear of it.
 */
public final class NotchUtil {
    private NotchUtil() {
    }

    public static void applyNotch(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
