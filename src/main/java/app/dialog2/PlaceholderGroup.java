/*
 * Empty scene2d Group subclass that adds no fields or behaviour of its own.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class PlaceholderGroup extends Group {
}
