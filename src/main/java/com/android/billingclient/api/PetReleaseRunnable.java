package com.android.billingclient.api;

import app.buildroom.ui.PetDialogueGroup;
import app.model.Frame;
import app.sorting.EventBus;

import com.fenvabex.buildroom.ui.BuildRoomPanel;

/**
 * Runs when a room pet is let go: its place is saved under its frame's name and the room takes
 * touches again.
 */
public final class PetReleaseRunnable implements Runnable {
    public final BuildRoomPanel panel;
    public final Frame frame;
    public final PetDialogueGroup pet;

    public PetReleaseRunnable(BuildRoomPanel panel, Frame frame, PetDialogueGroup pet) {
        this.panel = panel;
        this.frame = frame;
        this.pet = pet;
    }

    @Override
    public void run() {
        EventBus.getInstance().postItemPosition(frame.name, pet.getX(), pet.getY());
        panel.setCanTouch(true);
    }
}
