package app.binding;

import com.badlogic.gdx.scenes.scene2d.Group;

/** The count label (first) and the image (second) of a reward cell. */
public final class ViewPair {
    public Object first;
    public Object second;

    public void bind(Group group) {
        first = group.findActor("numLabel");
        second = group.findActor("img");
    }
}
