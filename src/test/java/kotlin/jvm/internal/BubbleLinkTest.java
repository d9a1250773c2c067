/*
 * Builds EleState cells that all share one map keyed "x,y", marks (3,2) as linked and calls
 * linkReachable from it. The linked flags of the other five cells are then read in a fixed order
 * as a string of bits.
 */
package kotlin.jvm.internal;

import static org.junit.Assert.assertEquals;

import com.fenvabex.match3.core.entity.EleState;
import java.util.Collections;
import java.util.HashMap;
import org.junit.Test;

public class BubbleLinkTest {

    @Test
    public void linksOnlyBubblesReachableThroughHexNeighbours() {
        HashMap<String, EleState> states = new HashMap<>();
        // Row 1 is odd, so (1,1) touches (1,0) and (2,0) above it, not (0,0).
        String[] cells = {"3,2", "2,1", "1,1", "2,0", "0,0", "5,0"};
        for (String cell : cells) {
            String[] xy = cell.split(",");
            states.put(cell, new EleState(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), states));
        }
        EleState anchor = states.get("3,2");
        anchor.linked = true;
        GameHelpers.linkReachable(Collections.singletonList(anchor));
        String linked = "";
        for (String cell : new String[] {"2,1", "1,1", "2,0", "0,0", "5,0"}) {
            // The expected 11100 means (2,1), (1,1) and (2,0) are reached, while (0,0) and (5,0)
            // stay unlinked.
            linked += states.get(cell).linked ? "1" : "0";
        }
        assertEquals("11100", linked);
    }
}
