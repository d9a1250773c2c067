package navigation;

import com.fenvabex.frame.GameHolder;

import app.sorting.EventBus;

import java.util.Map;

/**
 * Goes to the room being built (the progress room's screen) with the given context map.
 */
public final class MapNavigator {
    private MapNavigator() {
    }

    public static void navigate(Map<String, Object> context) {
        Class screen = EventBus.roomScreens.get(EventBus.getInstance().getProgressRoom());
        GameHolder.get().goScreen(screen, context);
    }
}
