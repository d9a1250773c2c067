/*
 * When run, scales the room panel to 1 over one second with pow2Out easing, then runs a
 * NextStepRunnable that carries a callback. That callback enables touch on the panel and may show
 * the first-time room guide on the panel stage's root.
 */
package com.fenvabex.buildroom.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.android.gms.common.api.internal.NextStepRunnable;

import app.core.PlayerStore;

import app.guide.ActorSelector;

public final class RoomEnterRunnable implements Runnable {
    public final BuildRoomPanel room;

    public RoomEnterRunnable(BuildRoomPanel room) {
        this.room = room;
    }

    @Override
    public void run() {
        // Not run here; it is only passed along to NextStepRunnable.
        Runnable preGuide = new Runnable() {
            @Override
            public void run() {
                room.setCanTouch(true);
                // The guide is shown only when it is registered, the room is "roomA",
                // roomData.lives is 0 and the passed level is at least 3.
                if (ActorSelector.getInstance().find("guide_room_first_time") != null
                        && "roomA".equals(room.roomId) && room.roomData.lives == 0
                        && PlayerStore.getInstance().getPassLevel() >= 3) {
                    ActorSelector.getInstance().show("guide_room_first_time", room.vStage.getRoot(), null);
                }
            }
        };
        BuildRoomPanel panel = room;
        // preGuide is handed to NextStepRunnable only after the scale action completes.
        panel.addAction(Actions.sequence(
                Actions.delay(0),
                Actions.scaleTo(1, 1, 1, Interpolation.pow2Out),
                Actions.run(new NextStepRunnable(1, panel, preGuide))
        ));
    }
}
