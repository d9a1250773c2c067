package i3;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.util.SoundPlayer;

/**
 * Queued once per element by MergeBoard at game end. It adds amount to config.score and shows the new
 * total in scoreLabel.
 */
public final class ScoreAdder implements Runnable {
    public final MergeBoard board;
    public final int amount;

    public ScoreAdder(MergeBoard board, int amount) {
        this.board = board;
        this.amount = amount;
    }

    @Override
    public final void run() {
        SoundPlayer.play("game/sound.bubble.swap");
        DropArea area = this.board.context.layerData;
        area.gameState.config.score += this.amount;
        area.boardHolder.numLabel.setText(area.gameState.config.score);
    }
}
