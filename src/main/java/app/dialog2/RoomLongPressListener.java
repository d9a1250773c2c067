/*
 * Long-press handler for a room panel in the room picker. Only in debug mode does it open the
 * build-steps screen, passing the panel's room id under the key roomName.
 */
package app.dialog2;

import app.config.GameConfig;
import app.room.ui.PanelHost;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.VMap;
import com.fenvabex.screens.ShowBuildStepsScreen;

public final class RoomLongPressListener extends ActorGestureListener
{
    public final PanelHost room;

    public RoomLongPressListener(final PanelHost panelHost)
    {
        this.room = panelHost;
    }

    @Override
    public boolean longPress(final Actor actor, final float x, final float y)
    {
        if (GameConfig.debugMode)
        {
            GameHolder.get().goScreen(ShowBuildStepsScreen.class,
                    new VMap().set("roomName", (Object) this.room.model.id));
        }

        // Returns true in every mode, reporting the long press as handled even when nothing was
        // done.
        return true;
    }
}
