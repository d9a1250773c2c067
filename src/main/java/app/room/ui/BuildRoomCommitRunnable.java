/*
 * Deferred step that publishes a frame's name with a dialogue group's current position, then has
 * the build room panel spawn the given pets one after another with a room-enter callback.
 */
package app.room.ui;

import app.model.Frame;
import app.buildroom.ui.PetDialogueGroup;
import app.sorting.EventBus;
import com.fenvabex.buildroom.ui.BuildRoomPanel;
import com.fenvabex.buildroom.ui.RoomEnterRunnable;

import java.util.ArrayList;
import java.util.List;

public final class BuildRoomCommitRunnable implements Runnable {
    public final BuildRoomPanel room;
    public final Frame data;
    public final PetDialogueGroup target;
    /**
     * Held as raw List and Runnable but cast back to ArrayList and RoomEnterRunnable in run, so
     * the constructor's narrower parameter types are what keep those casts valid.
     */
    public final List items;
    public final Runnable callback;

    public BuildRoomCommitRunnable(BuildRoomPanel room, Frame data, PetDialogueGroup target, ArrayList items, RoomEnterRunnable callback) {
        this.room = room;
        this.data = data;
        this.target = target;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EventBus eventBus = EventBus.getInstance();
        String name = data.name;
        float x = target.getX();
        float y = target.getY();
        eventBus.postItemPosition(name, x, y);
        room.spawnPetsSequentially((ArrayList) items, (RoomEnterRunnable) callback);
    }
}
