package app.callback;

import java.util.ArrayList;
import java.util.Map;

import app.flow.FlowStep;

/**
 * The turn pipeline: its steps run one after another, each handing on by calling proceed. Past the
 * last step the turn is over.
 */
public final class ActionChain {
    public final ArrayList<FlowStep> actions;
    private int next;

    public ActionChain(int capacity) {
        actions = new ArrayList<>(capacity);
    }

    public void add(FlowStep step) {
        actions.add(step);
    }

    /** Starts the chain again from its first step. */
    public void runNext(Map map) {
        next = 0;
        proceed(map);
    }

    public void proceed(Map map) {
        if (next < actions.size()) {
            actions.get(next++).execute(this, map);
        }
    }
}
