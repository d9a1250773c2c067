package items;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An item in a dress-screen list; food and soap are counted and dragged onto the pet.
 */
public abstract class PetItem extends Group {
    public int count;

    public abstract void refresh();

    abstract Image image();

    /** A copy of the item's image that follows the finger. */
    public Actor createDragActor() {
        Image image = image();
        Image drag = new Image(image.getDrawable());
        drag.setSize(image.getWidth(), image.getHeight());
        drag.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        return drag;
    }
}
