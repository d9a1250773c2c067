package com.fenvabex.match3.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import com.fenvabex.match3.core.entity.EleState;
import org.junit.Test;

public class PathFinderTest {
    private static HashMap<String, EleState> cells(String... keys) {
        HashMap<String, EleState> states = new HashMap<>();
        for (String key : keys) {
            String[] xy = key.split(",");
            states.put(key, new EleState(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), states));
        }
        return states;
    }

    private static String walk(ArrayList<EleState> path) {
        StringBuilder out = new StringBuilder();
        for (EleState state : path) {
            out.append(state.posX).append(',').append(state.posY).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void walksThroughOpenHexCellsByRowParity() {
        // odd row 1 reaches up to (x, 0) and (x+1, 0); even row 2 reaches up to (x-1, 1) and (x, 1)
        HashMap<String, EleState> open = cells("3,2", "2,1", "3,0", "4,0", "1,0");
        assertEquals("3,2 2,1 3,0", walk(new PathFinder().findPath(open, 3, 2, 3, 0)));
        // (1,0) touches (2,1) only through an even-row diagonal it does not have: no way there
        HashMap<String, EleState> closed = cells("3,2", "2,1", "1,0");
        assertEquals("1,0", walk(new PathFinder().findPath(closed, 3, 2, 1, 0)));
    }

    @Test
    public void aSecondSearchOnTheSameCellsStartsAtItsOwnStart() {
        // the chick's next turn searches again from where the last path led it
        HashMap<String, EleState> open = cells("3,2", "2,1", "3,0");
        PathFinder finder = new PathFinder();
        assertEquals("3,2 2,1 3,0", walk(finder.findPath(open, 3, 2, 3, 0)));
        assertEquals("2,1 3,0", walk(finder.findPath(open, 2, 1, 3, 0)));
    }
}
