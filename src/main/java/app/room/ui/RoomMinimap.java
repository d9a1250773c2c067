/*
 * Builds the group from the roomMinimap2 layout through UiLoader, then looks up its roomImg image
 * and nameLabel label.
 */
package app.room.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.UiLoader;

public final class RoomMinimap extends Group {
    public RoomMinimap() {
        UiLoader.load(this, "roomMinimap2");
        Image roomImage = (Image) findActor("roomImg");
        Label nameLabel = (Label) findActor("nameLabel");
    }
}
