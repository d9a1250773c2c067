/*
 * Prepares the shooter for the next turn and then resumes the chain after 0.3 s. When the board is
 * down to fewer than 6 rows, a queued ColorElement whose color no longer appears among the
 * eleA..eleE tiles is replaced by a preview of a color still on the board. Then, if a next shot is
 * waiting and no current shot is loaded, input is locked and the next shot moves into the header
 * group's center with a scale-up, TaskRunner kind 3 runs after it, the foot group turns half a
 * turn, and a MirrorStep animates mirrors for that shot.
 */
package app.message;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.fenvabex.match3.core.enums.ElementType;

import app.actor.TaskRunner;
import app.board.GameBoardView;
import app.board.ShooterPanel;
import app.callback.ActionChain;
import app.element.ColorElement;
import app.context.BoardContext;
import app.context.Element;
import app.assets.GameSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class PendingElementStep extends BaseSkill {
    @Override
    public void execute(final ActionChain chain, final Map map) {
        final GameBoardView board = this.board;
        if (board.elementGrid.getMaxRow() < 6) {
            final ArrayList<ElementType> list = new ArrayList<>();
            // Gathers each basic color once, skipping empty cells.
            for (final Element element : this.grid.cellMap.values()) {
                if (element != null) {
                    if (element.currentElementType() == ElementType.eleA || element.currentElementType() == ElementType.eleB || element.currentElementType() == ElementType.eleC || element.currentElementType() == ElementType.eleD || element.currentElementType() == ElementType.eleE) {
                        if (!list.contains(element.currentElementType())) {
                            list.add(element.currentElementType());
                        }
                    }
                }
            }
            if (list.size() > 0) {
                final BoardContext gameContext = board.gameContext;
                final ShooterPanel effectLayer = gameContext.effectLayer;
                final Element nextShot = effectLayer.nextShot;
                // Only a queued ColorElement is checked; other next-shot types stay as they are.
                if (nextShot != null && nextShot instanceof ColorElement) {
                    if (!list.contains(nextShot.currentElementType())) {
                        nextShot.remove();
                        final HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("elements", list.get(MathUtils.random(0, list.size() - 1)).code);
                        effectLayer.loadPreview(hashMap);
                    }
                }
            }
        }
        final ShooterPanel effectLayer2 = board.gameContext.effectLayer;
        if (effectLayer2.nextShot != null && effectLayer2.currentShot == null) {
            effectLayer2.level.inputLocked = true;
            // Stage position of the shot's origin converted into headerGroup coordinates, so after
            // moving to the new parent the shot stays in place on screen.
            final Vector2 stageToLocalCoordinates = effectLayer2.ui.headerGroup.stageToLocalCoordinates(effectLayer2.nextShot.localToStageCoordinates(new Vector2(0.0f, 0.0f)));
            effectLayer2.nextShot.remove();
            effectLayer2.nextShot.setPosition(stageToLocalCoordinates.x, stageToLocalCoordinates.y);
            effectLayer2.ui.headerGroup.addActor(effectLayer2.nextShot);
            // Target is the header group's center minus half the shot's size, which centers the
            // shot there.
            final Vector2 vector2 = new Vector2(effectLayer2.ui.headerGroup.getWidth() / 2.0f - effectLayer2.nextShot.getWidth() / 2.0f, effectLayer2.ui.headerGroup.getHeight() / 2.0f - effectLayer2.nextShot.getHeight() / 2.0f);
            final Action obtainTimedAction = GameSupport.obtainTimedAction(vector2.x, vector2.y, 0.5f, true, 0.2f, null);
            final RunnableAction run = Actions.run(new TaskRunner(3, effectLayer2));
            effectLayer2.nextShot.addAction(Actions.sequence(Actions.parallel(obtainTimedAction, Actions.scaleTo(1.0f, 1.0f, 0.2f)), run));
            ((ImageButton) effectLayer2.ui.footGroup).addAction(Actions.rotateBy(-180.0f, 0.2f));
            new MirrorStep(effectLayer2.context.screen).animateMirrors(effectLayer2.nextShot, null);
        }
        // Scheduled in every case, so the chain resumes 0.3 s later whether or not a shot was
        // promoted.
        board.addAction(Actions.delay(0.3f, Actions.run(new ResumeRunnable3(this, chain, map))));
    }
    public PendingElementStep(final GameBoardView board) {
        super(board);
    }
}
