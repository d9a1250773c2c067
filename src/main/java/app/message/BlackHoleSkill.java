/*
 * Runs one black-hole pulse when both grid.leftTile and grid.selectedTile are set: it takes
 * leftTile as the bomb, counts the pulse, plays the matching animation and pulls the selected tile
 * toward the bomb. The BombExplodeTask built here reads pulseCount when it runs, so this increment
 * decides whether that task explodes or only continues the chain.
 */
package app.message;

import actions.TimedAction;
import app.assets.GameSupport;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.BoardState;
import app.context.Element;
import app.element.FadingElement;
import app.element2.VortexBombElement;
import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Map;

public final class BlackHoleSkill extends BaseSkill {

    public BlackHoleSkill(GameBoardView board) {
        super(board);
    }

    @Override
    public final void execute(ActionChain actionChain, Map m) {
        BoardState grid = this.grid;
        Element leftEle = null;
        Actor rightEle = null;
        leftEle = grid.leftTile;
        if (leftEle != null) {
            rightEle = grid.selectedTile;
        }
        // selectedTile is read only when leftTile is present; if either is missing the chain moves
        // on and nothing on the board changes.
        if (leftEle == null || rightEle == null) {
            actionChain.proceed(m);
            return;
        }

        FadingElement bomb = (FadingElement) leftEle;
        // Clearing leftTile keeps a later execute from picking up the same bomb again.
        grid.leftTile = null;

        BombExplodeTask bombTask = new BombExplodeTask(this, bomb, actionChain, m);
        // The count starts from the bomb's stored value; pulses 1 and 2 each get their own
        // animation below, and from the third pulse on no sound or animation plays here.
        int pulseCount = bomb.pulseCount + 1;
        bomb.pulseCount = pulseCount;
        VortexBombElement bomb2 = (VortexBombElement) bomb.overlayRenderer;

        // 黑洞播放音效
        if (pulseCount == 1) {
            SoundPlayer.play("game/sound.blackhole.explode");
            bomb2.playAnimation("open", false);
            bomb2.setAnimation("idle2");
        } else if (pulseCount == 2) {
            SoundPlayer.play("game/sound.blackhole.explode");
            bomb2.playAnimation("open2", false);
            bomb2.setAnimation("idle2");
        }

        float duration = 0.3f;
        Action scaleA2 = Actions.scaleTo(0.6f, 0.6f, duration);
        TimedAction action = GameSupport.obtainTimedAction(bomb.getX(), bomb.getY() + 10, 0.5f, true, 0.3f, null);
        Action parallel = Actions.parallel(scaleA2, action);
        // The selected tile waits 0.2 s, then over 0.3 s shrinks to 0.6 while a timed action aimed
        // at the bomb's position plus 10 in y runs, and last it runs a runnable that is given
        // bombTask.
        rightEle.addAction(Actions.sequence(Actions.delay(0.2f),
                parallel,
                Actions.run(new com.android.billingclient.api.BlackHoleBombRunnable(this, rightEle, bombTask, 2))));
    }
}
