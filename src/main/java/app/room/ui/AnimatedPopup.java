/*
 * Pops the group into view with a grow, overshoot and settle scale, then bobs it up and down with
 * no end.
 */
package app.room.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class AnimatedPopup extends Group {
    public final void show() {
        setTouchable(Touchable.enabled);
        setVisible(true);
        // The bob loop never ends, so without this each further show call would stack another
        // loop.
        clearActions();
        // From 0.4 the scale goes to 1.2 in 0.3 s, 0.8 in 0.2 s and 1.0 in 0.2 s, 0.7 s in all,
        // while alpha reaches 1 in 0.1 s.
        setScale(0.4f);

        // Hiệu ứng phồng + nổi lên:
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(1f, 0.1f),
                        Actions.sequence(
                                Actions.scaleTo(1.2f, 1.2f, 0.3f),
                                Actions.scaleTo(0.8f, 0.8f, 0.2f),
                                Actions.scaleTo(1.0f, 1.0f, 0.2f)
                        )
                ),
                Actions.forever(
                        Actions.sequence(
                                Actions.moveBy(0f, -20f, 2.0f),
                                Actions.moveBy(0f, 20f, 2.0f)
                        )
                )
        ));
    }
}
