/*
 * Runs after TintExplodeStep's delay and resolves each collected grid point. A point with no tile
 * is skipped. A KeyElement has its body destroyed and its cell cleared, then it is removed and
 * spawns its key. Color, baby and rotate-boss elements, and any element with an action, a freeze
 * effect or a pair link, stay in place and fire each attached effect. Every other element is
 * replaced by a new random element drawn from the level's chance table. Afterwards the board's
 * combo tiles are cleared and the chain proceeds with the saved params.
 */
package app.message;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.ElementType;

import app.callback.ActionChain;
import app.context.BoardState;
import app.context.Element;
import app.element.KeyElement;
import app.element.ColorElement;
import app.element.BabyElement;
import app.element.RotateBossElement;
import app.level.elements.ElementFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ElementReplacer implements Runnable {
    public final TintExplodeStep step;
    public final List points;
    public final ActionChain callback;
    public final Map params;

    public ElementReplacer(TintExplodeStep step, ArrayList points, ActionChain callback, Map params) {
        this.step = step;
        this.points = points;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void run() {
        for (Iterator pointIterator = this.points.iterator(); pointIterator.hasNext(); ) {
            GridPoint2 point = (GridPoint2)pointIterator.next();
            int posX = point.x;

            int posY = point.y;
            BoardState boardState = this.step.grid;
            Element elem = this.step.grid.getTile(posX, posY);
            if (elem != null) {


                boolean isKey = elem instanceof KeyElement;
                if (isKey) {
                    ((KeyElement)elem).destroyBody2();
                    // The cell is emptied at the element's own position before remove and spawnKey
                    // run.
                    boardState.setTile(elem.posX, elem.posY, null);
                    ((KeyElement) elem).remove();
                    ((KeyElement) elem).spawnKey();
                } else if (elem instanceof ColorElement
                        || elem instanceof BabyElement
                        || elem instanceof RotateBossElement
                        || isKey
                        || elem.elementAction != null
                        || elem.freezeEffect != null
                        || elem.pairLink != null) {
                    // These elements stay on the board and only their attached effects react. Each
                    // effect is checked on its own, so an element with several effects triggers
                    // all of them in this order.
                    if (elem.comboEffect != null) {
                        elem.comboEffect.explode();
                    }

                    if (elem.platformEffect != null) {
                        elem.platformEffect.explode();
                    }

                    if (elem.helperEffect != null) {
                        elem.helperEffect.explode();
                    }

                    if (elem.shieldEffect != null) {
                        elem.shieldEffect.clearTile();
                    }

                    if (elem.sparkEffect != null) {
                        elem.sparkEffect.show();
                    }

                    if (elem.auraEffect != null) {
                        elem.auraEffect.explode();
                    }

                    if (elem.skeletonEffect != null) {
                        elem.skeletonEffect.explode();
                    }

                    if (elem.freezeEffect != null) {
                        elem.freezeEffect.explode();
                    }

                    if (elem.orbitEffect != null) {
                        // The orbit effect reacts after a 0.1 s delay on its own actor, not
                        // immediately like the other effects.
                        elem.orbitEffect.actor.addAction(Actions.delay(0.1F, Actions.run(new com.android.billingclient.api.FollowUpRunnable(12, elem.orbitEffect))));
                    }

                    if (elem.rotatingEffect != null) {
                        elem.rotatingEffect.explode();
                    }

                    if (elem.overlayEffect != null) {
                        elem.overlayEffect.explode();
                    }

                    // Only a keyed pair link is undone; an unkeyed link stays in place.
                    if (elem.pairLink != null && elem.pairLink.keyed) {
                        elem.unlinkPair();
                    }
                }
                else {
                    // plain element: replace it with a freshly created random one
                    ElementType randomType = ElementFactory.pickRandomElementType(boardState.levelData.getElementChance());
                    // The factory reads the chosen type's code from the "elements" key of this
                    // parameter map.
                    HashMap param = new HashMap();
                    param.put("elements", randomType.code);
                    Element newElem = ElementFactory.createElement(point.x, point.y, param, this.step.board);
                    this.step.board.boardView.addGem(newElem);
                    // The new element takes over the cell before the old one is removed.
                    boardState.setTile(point.x, point.y, newElem);
                    // If the old element had a physics body, the new element reuses it as
                    // non-dynamic and the body's user data is pointed at the new element;
                    // otherwise the new element drops in.
                    Body oldBody = elem.body;
                    if (oldBody != null) {
                        newElem.dynamicBody = false;
                        newElem.body = oldBody;
                        oldBody.setUserData(newElem);
                    } else {
                        newElem.drop();
                    }

                    elem.remove();
                }
            }
        }

        // Cleared only after every point is handled, so a later TintExplodeStep run finds no combo
        // tiles and proceeds directly.
        this.step.grid.comboTiles.clear();
        this.callback.proceed(this.params);
    }
}
