/*
 * Replaces every in-bounds element that has a glowEffect. A SoapBubbleVariantElement is replaced
 * by the element saved in its glowEffect.previousBoard. Any other element is replaced by a new
 * circle element that saves the old one in its own previousBoard. The old element spins and fades
 * out over 0.4 s, then the new one spins and fades in over the next 0.4 s. A ConfigApplyTask is
 * queued 0.2 s after the swap starts, and with nothing to replace the chain continues at once.
 */
package app.message;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;
import app.context.ElementSlot;
import app.element.SoapBubbleVariantElement;
import app.level.elements.ElementFactory;
import app.log.Logger2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ConvertToCircleSkill extends BaseSkill {

    public ConvertToCircleSkill(GameBoardView board) {
        super(board);
    }

    @Override
    public final void execute(ActionChain actionChain, Map m) {
        Logger2.log(ConvertToCircleSkill.class.getName());

        GameBoardView board = this.board;
        ArrayList<Element> elements = board.elementGrid.getInBoundsElements();
        ArrayList<Element> matchedElements = new ArrayList<>();
        for (Element element : elements) {
            if (element == null) {
                continue;
            }
            ElementSlot glowEffect = element.glowEffect;
            if (glowEffect == null) {
                continue;
            }
            matchedElements.add(element);
        }

        if (matchedElements.size() > 0) {
            float explodeDuration = 0.4f;

            for (Element gem : matchedElements) {
                ElementSlot glowEffect = gem.glowEffect;
                if (glowEffect == null) {
                    continue;
                }

                HashMap<String, String> config;
                Element mayaGem;

                if (gem instanceof SoapBubbleVariantElement) {
                    // The saved element is reused rather than created again, so it must be moved
                    // to the bubble's cell both in grid coordinates and in actor position.
                    mayaGem = glowEffect.previousBoard;
                    // 坐标
                    mayaGem.posX = gem.posX;
                    mayaGem.posY = gem.posY;
                    mayaGem.setPosition(gem.getX(), gem.getY());
                } else {
                    config = new HashMap<>();
                    config.put("elements", ElementType.circle.code);
                    config.put("converters", "q");
                    // previousBoard on the new element points back to gem, the same field the
                    // bubble branch reads to get an element back.
                    mayaGem = ElementFactory.createElement(gem.posX, gem.posY, config, board);

                    ElementSlot element2 = mayaGem.glowEffect;
                    if (element2 != null) {
                        element2.previousBoard = gem;
                    }
                }

                // The replacement starts at scale 0 and alpha 0 around its center, so the appear
                // animation grows it from nothing.
                mayaGem.setOrigin(Align.center);
                mayaGem.setScale(0);
                mayaGem.getColor().a = 0;

                // 替换原有
                board.boardView.addGem(mayaGem);
                int i = gem.posX;
                int i1 = gem.posY;
                // The grid slot points to the replacement before the old element's destroyBody2
                // runs; the old actor stays on screen only for its exit animation.
                grid.setTile(i, i1, mayaGem);
                mayaGem.drop();

                gem.destroyBody2();

                // 爆炸特效
                gem.setOrigin(Align.center);
                Action alphaAction1 = Actions.alpha(0, explodeDuration);
                Action scaleAction1 = Actions.scaleTo(0, 0, explodeDuration);
                Action rotateAction = Actions.rotateBy(-360, explodeDuration);
                Action parallel = Actions.parallel(alphaAction1, scaleAction1, rotateAction);
                Action removeAction = Actions.removeActor();
                Action sequence = Actions.sequence(parallel, removeAction);
                gem.addAction(sequence);

                // 显示特效
                Action delayAction = Actions.delay(explodeDuration);
                Action alphaAction2 = Actions.alpha(1, explodeDuration);
                Action scaleAction2 = Actions.scaleTo(1, 1, explodeDuration);
                Action rotateAction1 = Actions.rotateBy(-360, explodeDuration);
                Action parallel1 = Actions.parallel(alphaAction2, scaleAction2, rotateAction1);

                Action sequence1 = Actions.sequence(delayAction, parallel1);
                mayaGem.addAction(sequence1);
            }

            // 延迟，动画执行
            Action runAction = Actions.run(new ConfigApplyTask(this, actionChain, m));
            // ConfigApplyTask runs 0.2 s after the loop, while the 0.8 s swap animations are still
            // playing.
            board.addAction(Actions.delay(0.2f, runAction));
        } else {
            actionChain.proceed(m);
        }
    }
}
