/*
 * Plain data holder for a user's saved room, with its name, history and current step strings, ids
 * and timestamps.
 */
package app.model2;

import java.util.Date;

public final class BuildRoom {

    public Integer userId;

    public String roomName;

    public String historySteps;

    public String currentSteps;

    public Date createdAt;

    public Date updatedAt;

    public Integer roomId;

    /**
     * Marked transient, so Java serialization and any serializer that honors the modifier skip it.
     */
    public transient String storageKey;

    @Override
    public final String toString() {
        // lastModified is printed as a literal null, and storageKey is left out.
        return "BuildRoom{id=" + roomId + ", userId=" + userId + ", roomName='" + roomName +
                "', historySteps='" + historySteps + "', currentSteps='" + currentSteps +
                "', lastModified=null, createdAt=" + createdAt + ", updatedAt=" +
                updatedAt + "}";
    }
}
