/*
 * Implements a key that is replaced by a freshly created key on the same cell when it is removed.
 * notifyRemoved and the non-fx branch of collect both end in spawnKey. spawnKey builds the new
 * element through ElementFactory with this key's unionNumber, adds it to the board view and
 * blockedTiles, and starts its create and fly animations. The fx branch of collect marks the key
 * exploded and defers to the base collect.
 */
package app.element;

import app.board.GameBoardView;
import app.context.CoveringProducer;
import app.context.Element;
import app.context.FlyingElement;
import app.context.FrozenProducer;
import app.context.HelperElement;
import app.context.MaskElement;
import app.context.SwitchElement;
import app.level.elements.ElementFactory;
import app.tasks.SwitchTask;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.HashMap;
import java.util.Map;

public final class KeyElement extends Element {
    /**
     * Passed to the replacement key as the unionNumbers entry in decimal form, so 3 becomes "3".
     */
    public int unionNumber;

    public KeyElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        overlayRenderer = new app.element2.KeyElement(this);
    }

    @Override
    public final void notifyRemoved() {
        if(removeFlag) {
            spawnKey();
        }
        super.notifyRemoved();
    }

    public final void spawnKey() {
        Element ele;
        Map map = new HashMap();
        map.put("elements", ElementType.key.code);
        map.put("unionNumbers", ""+unionNumber);
        ele = ElementFactory.createElement(posX, posY, map, gameScreen);
        gameScreen.boardView.addGem(ele);
        board.blockedTiles.add(ele);
        // This cast requires the factory to return a KeyElement for the key code.
        app.element2.KeyElement sprite = (app.element2.KeyElement) ((KeyElement)ele).overlayRenderer;
        (sprite).playAnimation("create", false);
        (sprite).setAnimation("fly");
    }

    @Override
    public final boolean hasSpecialEffect() {
        return pairLink == null && blackholeTarget == null && overlayEffect == null;
    }

    @Override
    public final void collect(boolean fx) {
        if(fx){
            exploded = true;
            super.collect(fx);
        } else {
            // Without fx, the attachments are released here rather than in the base collect. The
            // freeze body goes first, a mask in freezeEffect explodes only while opening, and any
            // helperLink gets SwitchTask 7 after the board's remove delay.
            if(freezeEffect != null)
                destroyBody2();

            if(comboEffect != null) {
                comboEffect.explode();
            }

            if(platformEffect != null) {
                platformEffect.explode();
            }

            SwitchElement switcher = shieldEffect;
            if(switcher != null && switcher.animating) {
                switcher.clearTile();
            }

            MaskElement mask = freezeEffect;
            if(mask != null && mask.opening) {
                mask.explode();
            }

            FrozenProducer freeze = skeletonEffect;
            if(freeze != null) {
                freeze.explode();
            }

            CoveringProducer covering = auraEffect;
            if(covering != null) {
                covering.explode();
            }

            HelperElement helper = helperLink;
            if(helper != null) {
                helper.board.addAction(Actions.delay(helper.board.getRemoveDelay(), Actions.run(new SwitchTask(7, helper))));
            }

            FlyingElement fly = rotatingEffect;
            if(fly != null) {
                fly.explode();
            }

            // The cell is cleared and this actor removed before spawnKey creates the replacement
            // at the same posX and posY.
            board.setTile(posX, posY, null);
            remove();
            spawnKey();
        }
    }
}
