/*
 * Board element that takes several hits to clear and counts them down in remainingHits. Each
 * checkSpecialState lowers the count, plays the sound and restarts a looping rotate-and-pulse
 * animation whose alpha and speed depend on the new count. It then sets a combo-based score and
 * shows the popup. The element reports itself movable only once at most one hit is left.
 */
package app.element;

import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenvabex.match3.core.enums.ElementType;

public final class CountdownElement extends Element {
    public int remainingHits;


    @Override
    public final boolean isMovable() {
        return this.remainingHits <= 1;
    }

    @Override
    public final void playExplodeEffect() {
        this.startRotationLoop();
    }

    //
    // Start the continuous rotation and breathing loop based on current number of hits left.
    //
    public final void startRotationLoop() {
        float alphaTarget;
        float duration;
        // Fewer hits give a fainter, faster loop: 3 hits spin once per 4 s at full alpha, and 1
        // hit spins once per 1.5 s at alpha 0.4. Any other count, including 0 or more than 3,
        // fades to alpha 0 with zero duration.
        if (this.remainingHits == 3) {
            alphaTarget = 1.0f;
            duration = 4.0f;
        } else if (this.remainingHits == 2) {
            alphaTarget = 0.8f;
            duration = 2.5f;
        } else if (this.remainingHits == 1) {
            alphaTarget = 0.4f;
            duration = 1.5f;
        } else {
            alphaTarget = 0.0f;
            duration = 0.0f;
        }

        AlphaAction introFade = Actions.alpha(alphaTarget, 0.1f);
        RotateByAction rotation = Actions.rotateBy(-360.0f, duration);
        // Each pulse half takes half the turn time. At 2 hits the 2.5 s turn splits into 1.25 s
        // scaling to 1.0, then 1.25 s scaling to 1.2.
        float half = duration / 2.0f;
        ScaleToAction scaleUp = Actions.scaleTo(1.0f, 1.0f, half);
        ScaleToAction scaleDown = Actions.scaleTo(1.2f, 1.2f, half);

        SequenceAction loopingPulse = Actions.sequence(scaleUp, scaleDown);

        ParallelAction rotationLoop = Actions.parallel(rotation, loopingPulse);
        RepeatAction infiniteRotation = Actions.forever(rotationLoop);
        SequenceAction introAndLoop = Actions.sequence(introFade, infiniteRotation);

        // The running loop is kept in the user object so the next call can remove it before adding
        // the new one; otherwise forever-loops would pile up on the actor.
        Action previousAction = (Action) this.getUserObject();
        if (previousAction != null) {
            this.removeAction(previousAction);
        }
        this.setUserObject(introAndLoop);
        this.addAction(introAndLoop);
    }

    //
    // On hit, count down, replay the sound and the loop for the
    // new count, set scoreValue to (board.comboCount - 1) * 10 + 10
    // and show the score popup.
    //
    @Override
    public final void checkSpecialState() {
        this.remainingHits--;

        this.playBubbleSound();
        this.playExplodeEffect();

        // Worked example: comboCount 3 gives (3 - 1) * 10 + 10 = 30 points, and comboCount 1 gives
        // 10.
        int base = (this.board.comboCount - 1) * 10;
        this.points = base + 10;

        this.showScorePopup();
    }

    public CountdownElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
