/*
 * Runnable scheduled by ElementTintStep. For each captured cell that holds a tile, it builds a new
 * element from an "elements" config entry, adds it to the board view and writes it into the grid.
 * It then re-points up to ten attachment fields from the old tile to the new element and hands
 * over the physics body. Empty cells are skipped. The old tile is removed last, after everything
 * it held has been moved.
 */
package app.message;

import app.context.AnimatedEffect;
import app.context.CoveringEffect;
import app.context.CoveringProducer;
import app.context.Element;
import app.context.FlyingEffect;
import app.context.FlyingElement;
import app.context.FrozenProducer;
import app.context.HelperElement;
import app.context.LockEffect;
import app.context.MaskElement;
import app.context.SwitchElement;
import app.element.BabyElement;
import app.level.elements.ElementFactory;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.physics.box2d.Body;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// replaces the elements at the given cells with new ones of the given type and moves their effects and physics body over
public final class TransformElementsTask implements Runnable {

    public final ElementTintStep step;
    /**
     * A list of GridPoint2 cell positions; each entry is cast to GridPoint2 during run.
     */
    public final List cells;
    /**
     * The tint colour chosen by ElementTintStep, either the next shot's type or a random one.
     */
    public final ElementType elementType;

    public TransformElementsTask(ElementTintStep step, ArrayList cells, ElementType elementType) {
        this.step = step;
        this.cells = cells;
        this.elementType = elementType;
    }

    @Override
    public final void run() {
        Iterator iterator = cells.iterator();
        while (iterator.hasNext()) {
            GridPoint2 cell = (GridPoint2) iterator.next();
            BaseSkill skill = step;
            int i = cell.x;
            int i2 = cell.y;
            Element tile = skill.grid.getTile(i, i2);
            if (tile != null) {
                String elemCode = elementType.code;
                // Baby tiles stay babies: eleA to eleE map to babyA to babyE, and any other type
                // keeps the plain code. For example, tinting a baby tile with eleC creates babyC.
                if (tile instanceof BabyElement) {
                    if (elementType == ElementType.eleA) {
                        elemCode = ElementType.babyA.code;
                    } else if (elementType == ElementType.eleB) {
                        elemCode = ElementType.babyB.code;
                    } else if (elementType == ElementType.eleC) {
                        elemCode = ElementType.babyC.code;
                    } else if (elementType == ElementType.eleD) {
                        elemCode = ElementType.babyD.code;
                    } else if (elementType == ElementType.eleE) {
                        elemCode = ElementType.babyE.code;
                    }
                }
                HashMap<String, String> config = new HashMap<String, String>();
                // Only the element code is supplied to the factory.
                config.put("elements", elemCode);
                Element element = ElementFactory.createElement(cell.x, cell.y, config, skill.board);
                // The grid already points at the new element before the old tile's attachments are
                // moved across.
                skill.board.boardView.addGem(element);
                skill.grid.setTile(cell.x, cell.y, element);
                // Each non-null attachment is set on the new element, and its back-references are
                // pointed at the new element and its gameScreen, so none of them still refer to
                // the old tile.
                FlyingEffect helperEffect = tile.helperEffect;
                SwitchElement shieldEffect = tile.shieldEffect;
                CoveringEffect coveringEffect = tile.comboEffect;
                LockEffect lockEffect = tile.sparkEffect;
                HelperElement helperLink = tile.helperLink;
                FrozenProducer skeletonEffect = tile.skeletonEffect;
                CoveringProducer auraEffect = tile.auraEffect;
                MaskElement iceEffect = tile.freezeEffect;
                FlyingElement rotatingElement = tile.rotatingEffect;
                AnimatedEffect spinEffect = tile.orbitEffect;
                if (helperEffect != null) {
                    element.helperEffect = helperEffect;
                    helperEffect.board = element;
                    helperEffect.actor = element.gameScreen;
                }
                // The shield effect only has its tile reference updated; no screen reference is
                // set for it.
                if (shieldEffect != null) {
                    element.shieldEffect = shieldEffect;
                    shieldEffect.tile = element;
                }
                if (coveringEffect != null) {
                    element.comboEffect = coveringEffect;
                    coveringEffect.board = element;
                    coveringEffect.actor = element.gameScreen;
                }
                if (lockEffect != null) {
                    element.sparkEffect = lockEffect;
                    lockEffect.board = element;
                    lockEffect.actor = element.gameScreen;
                }
                if (helperLink != null) {
                    element.helperLink = helperLink;
                    helperLink.board = element;
                    helperLink.actor = element.gameScreen;
                }
                if (skeletonEffect != null) {
                    element.skeletonEffect = skeletonEffect;
                    skeletonEffect.board = element;
                    skeletonEffect.actor = element.gameScreen;
                }
                if (auraEffect != null) {
                    element.auraEffect = auraEffect;
                    auraEffect.board = element;
                    auraEffect.actor = element.gameScreen;
                }
                if (iceEffect != null) {
                    element.freezeEffect = iceEffect;
                    iceEffect.owner = element;
                    iceEffect.screen = element.gameScreen;
                }
                if (rotatingElement != null) {
                    element.rotatingEffect = rotatingElement;
                    rotatingElement.tile = element;
                    rotatingElement.screen = element.gameScreen;
                }
                if (spinEffect != null) {
                    element.orbitEffect = spinEffect;
                    spinEffect.board = element;
                    spinEffect.actor = element.gameScreen;
                }
                // reuse the old physics body if there is one, otherwise let the new element drop
                Body body = tile.body;
                if (body != null) {
                    // With a reused body, dynamicBody is false and the body's user data now
                    // resolves to the new element.
                    element.dynamicBody = false;
                    element.body = body;
                    body.setUserData(element);
                } else {
                    // drop() runs only when the old tile had no body.
                    element.drop();
                }
                // Removal comes after the transfers, so the effects and body already belong to the
                // new element.
                tile.remove();
            }
        }
    }
}
