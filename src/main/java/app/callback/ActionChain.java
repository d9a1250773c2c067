package app.callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.LocalConfigStore;
import app.flow.FlowStep;
import app.lifecycle.ValueProvider;

/**
 * The turn pipeline: its steps run one after another, each handing on by calling proceed. Past the
 * last step the turn is over. Made with a kind, it is the desktop's remote-config service instead.
 */
public final class ActionChain implements ValueProvider {
    public final ArrayList<FlowStep> actions;
    private int next;
    /** The remote configs last fetched from the game's server. */
    public LocalConfigStore config;

    public ActionChain(int capacity) {
        actions = new ArrayList<>(capacity);
    }

    public ActionChain(int kind, boolean unused) {
        this(0);
    }

    /**
     * tutorial_mode as the server last gave it; "0" when there is none, as on Android.
     */
    @Override
    public String getValue() {
        String value = config == null ? null : config.settings.getString("tutorial_mode", null);
        return value == null || value.trim().isEmpty() ? "0" : value;
    }

    public void add(FlowStep step) {
        actions.add(step);
    }

    /** Starts the chain again from its first step, with a new map when given none. */
    public void runNext(Map map) {
        next = 0;
        proceed(map != null ? map : new HashMap());
    }

    public void proceed(Map map) {
        if (next < actions.size()) {
            actions.get(next++).execute(this, map);
        }
    }
}
