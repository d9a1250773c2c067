/*
 * Group with no behaviour of its own that holds touch and close callbacks, an item definition,
 * info views and a lock image.
 */
package app.room.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.google.android.gms.internal.ads.BuildInfoViews;
import app.model.ItemDef;

public final class RoomBuildPanel extends Group {
    public Runnable onTouchCallback;

    public ItemDef buildData;

    public Runnable onCloseCallback;

    public BuildInfoViews infoViews;

    public Image lockIcon;
}
