/*
 * Loads two rooms into an EventBus and feeds it nodes that take roomA's GameState through building
 * its first item, finishing it, and removing the second item, after which progress moves on to
 * roomB.
 */
package app.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.core.PlayerStore;
import app.model.GameState;
import app.model.Node;
import app.prefs.PrefStore;
import org.junit.Test;

public class EventBusTest {
    /**
     * roomA has frames for items 1 and 2 and roomB one for item 1; roomA is expected as the first
     * progress room and roomB after it.
     */
    private static final String ROOMS = "["
            + "{\"id\":\"roomA\",\"frames\":[{\"itemId\":1,\"tags\":[\"a1\"]},{\"itemId\":2,\"tags\":[\"a2\"]}]},"
            + "{\"id\":\"roomB\",\"frames\":[{\"itemId\":1,\"tags\":[\"b1\"]}]}]";

    /**
     * Builds a node for whichever item the state has selected, with x set to that item's id.
     */
    private static Node node(GameState state, long timestamp) {
        Node node = new Node();
        node.item = state.selectedItem;
        node.x = node.item.itemId;
        node.timestamp = timestamp;
        return node;
    }

    @Test
    public void buildingThenFinishingItemsAdvancesTheRooms() {
        // A new PlayerStore with a new PrefStore, so settings left by other code cannot change
        // what the bus reads.
        PlayerStore.instance = new PlayerStore();
        PlayerStore.instance.settings = new PrefStore();
        EventBus bus = new EventBus();
        bus.prefs = new PrefStore();
        bus.load(ROOMS);
        assertEquals("roomA", bus.getProgressRoom());

        // An item waits as the current node, even once its time is up; it is done when it comes again.
        Node first = node(bus.getState("roomA"), System.currentTimeMillis() - 1000L);
        // The first node leaves item 1 as the current node, moves the selection on to item 2 and
        // adds no lives yet.
        bus.addNode(first);
        GameState building = bus.getState("roomA");
        assertEquals(1, building.currentNode.x);
        assertEquals(2, building.selectedItem.itemId);
        assertEquals(0, building.lives);

        // The same node sent again finishes item 1: the current node clears, lives rise to 1 and
        // score to 2.
        bus.addNode(first);
        GameState built = bus.getState("roomA");
        assertNull(built.currentNode);
        assertEquals(1, built.lives);
        assertEquals(2, built.score);

        // A removal, with no timestamp, is done at once; the finished room hands progress on.
        bus.addNode(node(built, 0L));
        GameState done = bus.getState("roomA");
        assertEquals(2, done.lives);
        assertNull(done.selectedItem);
        assertEquals("roomB", bus.getProgressRoom());
        assertSame(done.level, bus.getLevel("roomA"));
    }
}
