package com.android.billingclient.api;

import app.board.ShooterPanel;

import app.model.ItemDef;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.buildroom.ui.BuildRoomPanel;

/**
 * The game's small callbacks merged by R8; each makes its panel ready for the player again. id
 * picks the callback, first and second are what it acts on.
 */
public final class PanelReadyRunnable implements Runnable {
    public final int id;
    public final Object first;
    public final Object second;

    public PanelReadyRunnable(int id, Object first, Object second, boolean unused) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (id) {
            case 5: {
                // a room item's build popup was cancelled: the variant shown leaves the room, a
                // replaced actor comes back and the build reminder shows again
                BuildRoomPanel panel = (BuildRoomPanel) first;
                ItemDef item = (ItemDef) second;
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
                return;
            }
            case 6: {
                // the shooter's mirrors have turned to the new shot: the player may aim, and what
                // waits for the shot goes on
                ShooterPanel panel = (ShooterPanel) first;
                panel.level.paused = true;
                panel.refreshAimDots();
                if (second != null) {
                    ((Runnable) second).run();
                }
                return;
            }
        }
    }
}
