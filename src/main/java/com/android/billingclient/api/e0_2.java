package com.android.billingclient.api;

import app.buildroom.ui.PetDialogueGroup;
import app.model.Frame;
import app.sorting.EventBus;

import com.fenvabex.buildroom.ui.BuildRoomPanel;

/**
 * Runs when a room pet is let go: its place is saved under its frame's name and the room takes
 * touches again.
 */
public final class e0_2 implements Runnable {
    public final BuildRoomPanel a;
    public final Frame b;
    public final PetDialogueGroup c;

    public e0_2(BuildRoomPanel panel, Frame frame, PetDialogueGroup pet) {
        this.a = panel;
        this.b = frame;
        this.c = pet;
    }

    @Override
    public void run() {
        EventBus.getInstance().postItemPosition(b.name, c.getX(), c.getY());
        a.setCanTouch(true);
    }
}
