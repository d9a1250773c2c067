/*
 * Refreshes a level HUD that shows the remaining target count and the board's reflect count.
 */
package game.board;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.match3.core.entity.TargetPair;

import app.board.LevelHud;
import app.context.BoardContext;

public final class CounterWidget extends LevelHud {
    @Override
    public final void refresh() {
        StringBuilder text = new StringBuilder();
        TargetPair pair = this.targetPair;
        Label label = this.countLabel;
        text = text.append("");
        text.append(pair.targetCount);
        label.setText(text.toString());
        // At zero or below, the count label is hidden and the ok button shown. This method never
        // reverses that if the count rises again.
        if (this.targetPair.targetCount <= 0) {
            this.countLabel.setVisible(false);
            okButton.setVisible(true);
        }

        reflectNumLabel.setText("" + this.gameState.boardData.reflectCount);
    }

    public CounterWidget(BoardContext context) {
        super(context);
    }
}
