package app.match3.elimination;

import app.board.GameBoardView;
import app.board.ShootElementTask;
import app.board.ShooterPanel;
import app.context.BoardState;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The end of a won level: the shots still left fly out as bonus balls, and once the last has burst
 * the judge runs again and the level ends.
 */
public final class ResultFlow {
    public GameBoardView host;
    public BoardState data;

    /** From now on the next success ends the level. */
    public final void startFinalBonus() {
        data.rewardPending = true;
        collectReward();
    }

    /**
     * Fires every shot left as a bonus ball, 0.2 s apart, the n-th worth n·1000 points; with none
     * left the judge runs again at once.
     */
    public final void collectReward() {
        ShooterPanel panel = host.gameContext.effectLayer;
        int shots = panel.getCount();
        if (shots <= 0) {
            host.addAction(Actions.run(host.boardRefresher::rebuildList));
            return;
        }
        data.bonusCount = shots;
        for (int i = 0; i < shots; i++) {
            host.addAction(Actions.delay(0.2F * i, Actions.run(new ShootElementTask(panel, i + 1))));
        }
    }
}
