/*
 * On a successful result, takes the returned Integer as the room id of the given BuildRoom and
 * saves the room through EventBus. A failed result leaves the room unchanged.
 */
package app.core;

import app.api.ResultCallback;
import app.model2.BuildRoom;
import app.sorting.EventBus;

public final class ScoreCallback implements ResultCallback {

    public final BuildRoom target;

    /**
     * 构造器
     */
    public ScoreCallback(BuildRoom target) {
        this.target = target;
    }

    @Override
    public void callback(ResultCallback.ApiResult result) {

        if (result.success) {
            Integer value = (Integer) result.data;
            target.roomId = value;
            EventBus.getInstance().saveBuildRoom(target);
        }

    }
}
