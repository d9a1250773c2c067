/*
 * Turns touches on the shooter panel into aiming and firing. Each handler acts only while the
 * level's dirty flag is false and its paused flag is true, and it first converts the touch to
 * stage coordinates. A y above BoardState.centerOffsetX counts as aiming: down and drag aim and
 * dim the profile, and up fires, then rotates the header back to 0.
 */
package app.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.utils.CollisionInfo;
import app.context.BoardState;

public final class PanInputListener extends InputListener {
    public final ShooterPanel board;

    public PanInputListener(ShooterPanel board) {
        this.board = board;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        ShooterPanel panel = this.board;
        BoardState state = panel.level;

        if (!state.dirty && state.paused) {
            panel.tmpVector = panel.context.screen.localToStageCoordinates(panel.tmpVector.set(x, y));
            CollisionInfo info = panel.swipeTracker;

            info.points.clear();
            info.hasPoints = false;
            Vector2 vec = panel.tmpVector;
            float py = vec.y;

            if (py > BoardState.centerOffsetX) {
                panel.aimAt(vec.x, py);
                panel.context.profile.addAction(Actions.alpha(0.15F, 0.5F, Interpolation.pow2Out));
            } else {
                panel.hideAimLine();
                panel.context.profile.addAction(Actions.alpha(1.0F, 0.5F, Interpolation.pow2Out));
            }
        }

        return true;
    }

    @Override
    public final void touchDragged(InputEvent event, float x, float y, int pointer) {
        ShooterPanel panel = this.board;
        BoardState state = panel.level;

        if (!state.dirty && state.paused) {
            panel.tmpVector = panel.context.screen.localToStageCoordinates(panel.tmpVector.set(x, y));
            Vector2 vec = panel.tmpVector;
            float py = vec.y;

            if (py > BoardState.centerOffsetX) {
                // Records that the finger moved inside the aim area during this gesture.
                panel.swipeTracker.hasPoints = true;
                panel.aimAt(vec.x, py);
            } else {
                panel.hideAimLine();
            }
        }

        super.touchDragged(event, x, y, pointer);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ShooterPanel panel = this.board;
        BoardState state = panel.level;

        if (!state.dirty && state.paused) {
            panel.tmpVector = panel.context.screen.localToStageCoordinates(panel.tmpVector.set(x, y));
            if (panel.tmpVector.y > BoardState.centerOffsetX && panel.level.paused) {
                panel.fireShot();
                // After a shot the header straightens after a 0.3 s delay; without a shot it
                // straightens at once.
                panel.ui.headerGroup.addAction(Actions.delay(0.3F, Actions.rotateTo(0.0F, 0.2F, Interpolation.pow2In)));
            } else {
                panel.ui.headerGroup.addAction(Actions.delay(0.0F, Actions.rotateTo(0.0F, 0.2F, Interpolation.pow2In)));
            }

            panel.context.profile.addAction(Actions.alpha(1.0F, 0.5F, Interpolation.pow2Out));
        }

        // Runs even when the guard fails, so the aim line is hidden on every release.
        panel.hideAimLine();
    }
}
