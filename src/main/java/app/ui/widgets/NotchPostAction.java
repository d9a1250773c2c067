package app.ui.widgets;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import app.game2.SafeAreaListener;
import app.core.PlayerStore;
import app.element.DynamicElement;
import app.message.PathMoveStep;
import app.model.ItemDef;
import app.model.Node;
import app.sorting.EventBus;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.buildroom.ui.BuildRoomPanel;
import com.fenvabex.match3.core.enums.ElementType;

/**
 * A runnable merged by R8 under this name; kind picks what it does with its targets.
 */
public final class NotchPostAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public NotchPostAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // the room item is built in the variant the build popup shows: the stars are paid,
                // the placement is recorded with its finish time and the room reloads
                BuildRoomPanel panel = (BuildRoomPanel) target;
                ItemDef item = (ItemDef) value;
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
            case 4: {
                // the window's display cutout (the notch) becomes the game's safe-area insets
                WindowInsets insets = ((View) value).getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null) {
                    ((SafeAreaListener) target).safeAreaInsets.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetBottom(),
                            cutout.getSafeInsetRight(), cutout.getSafeInsetTop());
                }
                break;
            }
            case 5:
                // the mirror has turned: it now shows the shot's colour
                ((DynamicElement) target).typeOverride = (ElementType) value;
                break;
            case 6:
                // the chick has stepped aside into the free cell
                ((PathMoveStep) target).elementActor.position.set((GridPoint2) value);
                break;
            default:
                break;
        }
    }
}
