package com.android.billingclient.api;

import app.model.ItemDef;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.buildroom.ui.BuildRoomPanel;

/**
 * A runnable whose kind picks what it does: 5 cancels a room item's build popup. The variant shown
 * leaves the room, a replaced actor comes back, and the build reminder shows again.
 */
public final class r_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public r_2(int kind, Object target, Object data, boolean flag) {
        this.a = kind;
        this.b = target;
        this.c = data;
        this.d = flag;
    }

    @Override
    public void run() {
        switch (a) {
            case 5: {
                BuildRoomPanel panel = (BuildRoomPanel) b;
                ItemDef item = (ItemDef) c;
                Actor shown = panel.findActor("" + item.itemId);
                if (shown != null) {
                    shown.remove();
                }
                if ("Replace".equals(item.imageName)) {
                    Actor replaced = panel.findActor(item.description);
                    if (replaced != null) {
                        replaced.setVisible(true);
                    }
                }
                panel.setFinishHintVisible(false);
                panel.toggleButtons(true);
                panel.setCanTouch(true);
                if (panel.buildReminder != null) {
                    panel.buildReminder.show();
                }
                break;
            }
            default:
                break;
        }
    }
}
