package app.ui.widgets;

import app.core.PlayerStore;
import app.model.ItemDef;
import app.model.Node;
import app.sorting.EventBus;

import com.fenvabex.buildroom.ui.BuildRoomPanel;

/**
 * A runnable whose kind picks what it does: 2 builds the room item in the variant the build popup
 * shows. The stars are paid, the placement is recorded with its finish time, and the room reloads.
 */
public final class NotchPostAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public NotchPostAction(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                BuildRoomPanel panel = (BuildRoomPanel) target;
                ItemDef item = (ItemDef) data;
                PlayerStore store = PlayerStore.getInstance();
                store.settings.putInt("stars", Math.max(store.getStars() - item.count, 0), true);
                panel.refreshCounters();
                Node node = new Node();
                node.x = item.itemId;
                node.y = panel.selectedIndex;
                node.item = item;
                node.timestamp = System.currentTimeMillis() + item.cooldown * 1000L;
                EventBus.getInstance().addNode(node);
                panel.setFinishHintVisible(false);
                panel.toggleButtons(true);
                panel.reloadBuildData();
                panel.setCanTouch(true);
                break;
            }
            default:
                break;
        }
    }
}
