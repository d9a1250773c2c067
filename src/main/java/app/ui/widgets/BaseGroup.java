package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the widgets and dialogs that load their own layout.
 */
public class BaseGroup extends Group {
}
