package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group nested inside a layout file.
 */
public class TransformBox extends Group {
}
