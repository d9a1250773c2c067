package adapter;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holds a reward item's actors: {@code target} is its count label and {@code extra} its image.
 * (The ad-SDK callback roles merged into this class are left out.)
 */
public final class AdEventForwarder {
    public final int type;
    public Object target;
    public Object extra;

    public AdEventForwarder(){
        this.type = 10;
    }

    /**
     * Replaces target with the actor named numLabel and extra with the one named img.
     */
    public void bindActors(Group group) {
        this.target = (Label) group.findActor("numLabel");
        Image background = (Image) group.findActor("bg");
        this.extra = (Image) group.findActor("img");
    }
}
