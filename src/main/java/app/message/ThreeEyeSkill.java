/*
 * Advances every three-eye element on the board by one count. Each run steps an eye's counter down
 * with a matching animation; an eye at 1 resets to 3 and scatters three new random elements onto
 * spawn cells, flying out from the eye. A ThreeEyeEndTask then finishes the step after 0.2 s, or
 * after 0.8 s when the step spawned elements. With no eyes the chain continues at once.
 */
package app.message;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.BoardState;
import app.context.Element;
import app.element.StaticElement;
import app.element2.EyeElement;
import app.level.elements.ElementFactory;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ThreeEyeSkill extends BaseSkill {

    public ThreeEyeSkill(GameBoardView board) {
        super(board);
    }

    @Override
    public final void execute(ActionChain actionChain, Map m) {
        // 找三眼元素
        ArrayList<StaticElement> eyes = new ArrayList<>();
        GameBoardView board = this.board;
        ArrayList<Element> elements = board.elementGrid.getInBoundsElements();
        for (Element element : elements) {
            if (element == null) {
                continue;
            }

            if (element.elementType == ElementType.threeEye) {
                eyes.add((StaticElement) element);
            }
        }

        if (eyes.size() > 0) {
            ArrayList<StaticElement> resetEyes = new ArrayList<>();

            float duration = 0.2f;

            for (StaticElement staticEle : eyes) {
                // Count cycle: 3 plays explode then idle2 and becomes 2, 2 plays explode2 then
                // idle3 and becomes 1, and 1 plays explode3, goes back to 3 and spawns.
                if (staticEle.counter == 1) {
                    resetEyes.add(staticEle);

                    // 特效
                    SoundPlayer.play("game/sound.3eye.generate");
                    EyeElement element2 = (EyeElement) staticEle.overlayRenderer;
                    element2.playAnimation("explode3", false);
                    element2.setAnimation("idle");
                    staticEle.counter = 3;
                } else {
                    SoundPlayer.play("game/sound.3eye.change");
                    EyeElement element2 = (EyeElement) staticEle.overlayRenderer;
                    // The counter that picks the animation is read through the overlay's element,
                    // before the decrement below.
                    StaticElement element3 = (StaticElement) element2.element;
                    int counter = element3.counter;
                    if (counter == 3) {
                        element2.playAnimation("explode", false);
                        element2.setAnimation("idle2");
                    } else if (counter == 2) {
                        element2.playAnimation("explode2", false);
                        element2.setAnimation("idle3");
                    } else if (counter == 1) {
                        element2.playAnimation("explode3", false);
                        element2.setAnimation("idle");
                    }

                    staticEle.counter--;
                }
            }

            if (resetEyes.size() > 0) {

                for (Element threeEye : resetEyes) {
                    // Each reset eye tries three spawns, and each try asks findSpawnCells again
                    // after the previous try's setTile; a try that finds no spawn cell places
                    // nothing.
                    for (int i = 0; i < 3; i++) {

                        // 找点位置
                        ArrayList<GridPoint2> emptyPoints = board.elementGrid.findSpawnCells();
                        GridPoint2 gridPoint2 = null;
                        if (emptyPoints.size() > 0) {
                            gridPoint2 = emptyPoints.get(MathUtils.random(0, emptyPoints.size() - 1));
                        }
                        if (gridPoint2 != null) {
                            Element element = addOneEle(gridPoint2.x, gridPoint2.y);
                            // The new element is moved onto the eye and shrunk to 0 after it is
                            // created, then over 0.6 s with pow2Out easing it grows and travels to
                            // its own cell's cellToLocal position.
                            element.setPosition(threeEye.getX(), threeEye.getY());
                            element.setScale(0);
                            Vector2 targetPoint = board.cellToLocal(gridPoint2.x, gridPoint2.y);
                            float duration2 = 0.6f;
                            Action scaleA2 = Actions.scaleTo(1, 1, duration2, Interpolation.pow2Out);
                            Action moveA4 = Actions.moveTo(targetPoint.x, targetPoint.y, duration2, Interpolation.pow2Out);
                            Action parallel = Actions.parallel(scaleA2, moveA4);
                            element.addAction(parallel);
                        }
                    }
                }

                // 0.8 s gives the 0.6 s flights time to finish before ThreeEyeEndTask runs.
                duration = 0.8f;
            }

            Action runAction = Actions.run(new ThreeEyeEndTask(this, actionChain, m));
            board.addAction(Actions.delay(duration, runAction));
        } else {
            actionChain.proceed(m);
        }
    }

    /**
     * 新建元素，加到父界面和游戏状态
     */
    private Element addOneEle(int forX, int forY) {
        // 新建
        GameBoardView board = this.board;
        BoardState grid = this.grid;
        // The type is drawn by ElementFactory from the level data's element chances, and the
        // config names only that type.
        ElementType elementType = ElementFactory.pickRandomElementType(grid.levelData.getElementChance());
        HashMap<String, String> config = new HashMap<>();
        config.put("elements", elementType.code);
        Element element = ElementFactory.createElement(forX, forY, config, board);

        // 加到父界面
        board.boardView.addGem(element);

        // The element is added to the board view and dropped before it is written into the grid
        // slot; the caller then sets its position and scale for the fly-in.
        element.drop();

        // 加到游戏状态
        grid.setTile(forX, forY, element);
        return element;
    }
}
