package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The root group of a layout file.
 */
public class TransformGroup extends Group {
}
