package widgets;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The dress screen's gift button.
 */
public class GiftButton extends Group {
}
