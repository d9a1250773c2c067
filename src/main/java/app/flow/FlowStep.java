package app.flow;

import java.util.Map;

import app.callback.ActionChain;

/**
 * One step of a turn's pipeline. The chain runs its steps by ascending order; each step ends by
 * calling proceed on the chain, at once or when its animations are done.
 */
public abstract class FlowStep implements Comparable<FlowStep> {
    public int order;

    public abstract void execute(ActionChain chain, Map map);

    @Override
    public int compareTo(FlowStep other) {
        return Integer.compare(order, other.order);
    }
}
