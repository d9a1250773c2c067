/*
 * Handles the server reply to a batch upload of build rooms, writing each returned id into the
 * matching room and saving that room through EventBus.
 */
package sync;

import app.api.ResultCallback;
import app.model2.BuildRoom;
import app.sorting.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class BuildRoomBatchCallback implements ResultCallback {
    public final List buildRooms;

    public BuildRoomBatchCallback(ArrayList<BuildRoom> buildRooms) {
        this.buildRooms = buildRooms;
    }

    @Override
    public void callback(ApiResult result) {
        if (result.success) {
            List roomIds = (List) result.data;
            // Ids pair with rooms by position, so a null list or a count mismatch saves no room at
            // all; with three rooms and ids [7, 8, 9], the second room gets 8.
            if (roomIds != null && roomIds.size() == buildRooms.size()) {
                for (int i = 0; i < roomIds.size(); i++) {
                    BuildRoom buildRoom = (BuildRoom) buildRooms.get(i);
                    buildRoom.roomId = (Integer) roomIds.get(i);
                    EventBus.getInstance().saveBuildRoom(buildRoom);
                }
            }
        }
    }
}
