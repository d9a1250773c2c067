/*
 * Level HUD whose refresh writes the target count and the board's reflect count as text. Once the
 * target count reaches zero or below, it hides the count label and shows the ok button.
 */
package app.game3;

import app.board.LevelHud;
import app.context.BoardContext;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.match3.core.entity.TargetPair;

public final class MoveCounterPanel extends LevelHud {
    public MoveCounterPanel(BoardContext context) {
        super(context);
    }

    @Override
    public final void refresh() {
        Label countLabel = this.countLabel;
        TargetPair targetPair = this.targetPair;
        countLabel.setText("" + targetPair.targetCount);
        if (targetPair.targetCount <= 0) {
            this.countLabel.setVisible(false);
            this.okButton.setVisible(true);
        }

        this.reflectNumLabel.setText("" + this.gameState.boardData.reflectCount);
    }
}
