package room;

import app.assets.GameSupport;
import app.core.TaskAdapter;
import app.util.SoundPlayer;
import app.ui.widgets.NotchPostAction;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.buildroom.ui.BuildRoomPanel;
import com.fenvabex.frame.PopDialog;

import app.model.ItemDef;

/**
 * Chooses how a room item is built: "prev" and "next" step through the item's variants (its tags),
 * showing each in the room; "confirm" builds the one shown, "close" cancels.
 */
public final class BuildPopup extends PopDialog {
    public TaskAdapter config;
    /** Builds the item once the popup is gone after "confirm"; it holds the room and the item. */
    public NotchPostAction listener;

    public BuildPopup(boolean showGrayBg) {
        super(showGrayBg);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/build_popup.xml");
    }

    @Override
    public void bindListeners() {
        bindClickListener(findActor("prev"), new Runnable() {
            @Override
            public void run() {
                showVariant(((BuildRoomPanel) listener.target).selectedIndex - 1);
            }
        });
        bindClickListener(findActor("next"), new Runnable() {
            @Override
            public void run() {
                showVariant(((BuildRoomPanel) listener.target).selectedIndex + 1);
            }
        });
        bindClickListener(findActor("confirm"), new Runnable() {
            @Override
            public void run() {
                if (!isCanTouch()) {
                    return;
                }
                SoundPlayer.play("common/sound.button.click");
                setCanTouch(false);
                hide(listener);
            }
        });
    }

    /** Puts variant index (wrapping round) in the room in place of the one shown. */
    public void showVariant(int index) {
        BuildRoomPanel panel = (BuildRoomPanel) listener.target;
        ItemDef item = (ItemDef) listener.value;
        if (item.tags.length < 2) {
            return;
        }
        SoundPlayer.play("common/sound.button.click");
        int count = item.tags.length;
        panel.selectedIndex = (index % count + count) % count;
        String name = "" + item.itemId;
        Actor shown = panel.findActor(name);
        if (shown != null) {
            shown.remove();
        }
        Actor variant = GameSupport.findActor(item.tags[panel.selectedIndex]);
        variant.setName(name);
        panel.addToLayer(item, variant);
        BuildRoomPanel.startHighlight(variant);
    }
}
