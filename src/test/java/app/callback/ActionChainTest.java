/*
 * Checks that an action chain, once its steps are sorted by their order field, runs them in turn
 * until one step doesn't call proceed. proceed then resumes at the next step, and runNext starts
 * again from the first. Each step appends its order to one shared static list.
 */
package app.callback;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.flow.FlowStep;
import org.junit.Test;

public class ActionChainTest {
    /**
     * Shared by every step the test creates; cleared before each run.
     */
    private static final List<Integer> ran = new ArrayList<>();

    private static FlowStep step(int order, boolean handsOn) {
        FlowStep s = new FlowStep() {
            @Override
            public void execute(ActionChain chain, Map map) {
                ran.add(this.order);
                // Only handing-on steps call proceed; the step with order 370 holds the chain.
                if (handsOn) chain.proceed(map);
            }
        };
        s.order = order;
        return s;
    }

    @Test
    public void sortedStepsRunInOrderUntilOneHoldsTheChain() {
        ActionChain chain = new ActionChain(4);
        chain.add(step(150, true));
        chain.add(step(90, true));
        chain.add(step(370, false));
        chain.add(step(1000, true));
        // The chain doesn't sort itself here; the test sorts its public list, which comes out
        // ascending by order.
        Collections.sort(chain.actions);
        ran.clear();
        chain.runNext(null);
        assertEquals(List.of(90, 150, 370), ran);
        // proceed continues after the holding step, running 1000.
        chain.proceed(null);
        assertEquals(List.of(90, 150, 370, 1000), ran);
        // a restart runs from the first step again
        ran.clear();
        chain.runNext(null);
        assertEquals(List.of(90, 150, 370), ran);
    }
}
