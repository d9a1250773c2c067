/*
 * Board step that makes each in-bounds element with a skeleton or aura effect send a cover onto
 * one random neighbour, as long as it has no shield, link or pair link. Neighbours are filtered
 * for each producer, and a neighbour offered to an earlier producer is not offered again, so no
 * two producers share a target. Each producer replays its create animation. A flying Spine actor
 * then travels from the producer to its target and runs an arrival task; without a target the
 * actor arcs off below the screen. The chain resumes after a 0.5 s board delay, or at once when
 * there are no producers.
 */
package app.message;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.fenvabex.match3.core.enums.ElementType;

import actions.CurveMoveAction;
import app.actor.TaskRunner;
import app.asset.GameAssets;
import app.assets.GameSupport;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.CoveringProducer;
import app.context.CoveringProducerListener;
import app.context.Element;
import app.context.FrozenProducer;
import app.context.FrozenProducerListener;
import app.util.SoundPlayer;
import app.ui.widgets.SpineActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProducerCoverStep extends BaseSkill {
    @Override
    public final void execute(ActionChain callback, Map params) {
        ArrayList iconArr = this.board.elementGrid.getInBoundsElements();
        ArrayList appendTiles = new ArrayList();
        Iterator iconIterator = iconArr.iterator();

        Element _icon;
        while(iconIterator.hasNext()) {
            _icon = (Element)iconIterator.next();
            if ((_icon.skeletonEffect != null || _icon.auraEffect != null) && !_icon.hasShieldEffect() && !_icon.hasLinkedEffect() && _icon.pairLink == null) {
                appendTiles.add(_icon);
            }
        }

        HashMap followMap;
        if (appendTiles.size() > 0) {
            followMap = new HashMap();
            ArrayList baseTiles = new ArrayList();
            Iterator tileIterator = appendTiles.iterator();

            while(tileIterator.hasNext()) {
                Element icon = (Element)tileIterator.next();
                ArrayList cnTiles = this.board.elementGrid.getNeighbors(icon);
                ArrayList availableElements = new ArrayList(6);
                if (cnTiles.size() > 0) {
                    Iterator neighborIterator = cnTiles.iterator();

                    while(neighborIterator.hasNext()) {
                        Element found = (Element)neighborIterator.next();
                        // A target must be a plain in-play element: no combo, aura, platform,
                        // skeleton, pair link or overlay, not a rotate boss, and not already in
                        // baseTiles.
                        if (found != null
                                && found.comboEffect == null
                                && found.auraEffect == null
                                && found.platformEffect == null
                                && found.skeletonEffect == null
                                && found.pairLink == null
                                && found.overlayEffect == null
                                && found.elementType != ElementType.rotateboss
                                && !baseTiles.contains(found)
                                && this.board.elementGrid.isInPlayArea(found)) {
                            availableElements.add(found);
                            // Every eligible neighbour goes into baseTiles, not only the one
                            // finally picked. A cell next to two producers is therefore offered
                            // only to the producer processed first.
                            baseTiles.add(found);
                        }
                    }
                }

                Object elCoverLayer;
                if (availableElements.size() > 0) {
                    // Picks uniformly: three eligible neighbours give index 0, 1 or 2.
                    int randomIndex = MathUtils.random(0, availableElements.size() - 1);
                    elCoverLayer = (Element)availableElements.get(randomIndex);
                } else {
                    elCoverLayer = null;
                }

                // A null value records that this producer found no target; the producer still
                // animates.
                followMap.put(icon, elCoverLayer);
            }
        } else {
            followMap = null;
        }

        Iterator keyIterator;
        Element element;
        if (followMap != null && followMap.size() > 0) {
            keyIterator = followMap.keySet().iterator();

            while(keyIterator.hasNext()) {
                element = (Element)keyIterator.next();
                Element target = (Element)followMap.get(element);
                FrozenProducer skeletonEffect = element.skeletonEffect;
                CoveringProducer auraEffect = element.auraEffect;
                SpineActor appearAnim;
                Runnable onArrive;
                // The skeleton effect is checked first, so it decides the animation and arrival
                // task when an element has both effects.
                if (skeletonEffect != null) {
                    com.esotericsoftware.spine.AnimationState.TrackEntry createTrack = skeletonEffect.producerAnimation.changeAnimation("create", false, true, null);
                    skeletonEffect.producerAnimation.setAnimationWithCallback("idle", true, null);
                    createTrack.setListener(new FrozenProducerListener(skeletonEffect));
                    appearAnim = GameAssets.getInstance().animationCache.create("game/frozenProducer", 1.0F);
                    // The arrival task is bound to the target, which may be null; it runs only on
                    // the branch where a target exists.
                    onArrive = new TaskRunner(8, target);
                } else if (auraEffect != null) {
                    com.esotericsoftware.spine.AnimationState.TrackEntry createTrack = auraEffect.producerAnimation.changeAnimation("create", false, true, null);
                    auraEffect.producerAnimation.setAnimationWithCallback("idle", true, null);
                    createTrack.setListener(new CoveringProducerListener(auraEffect));
                    appearAnim = GameAssets.getInstance().animationCache.create("game/coveringProducer", 1.0F);
                    onArrive = new com.android.billingclient.api.FollowUpRunnable(16, target);
                } else {
                    appearAnim = null;
                    onArrive = null;
                }

                appearAnim.setAnimation("idle", true);
                appearAnim.setVisible(false);
                Vector2 elePoint = this.board.cellToStage(element.posX, element.posY);
                // The 32.5 offset is added to both coordinates of the cell's stage position, the
                // same offset used for the target below and in TintExplodeStep.
                appearAnim.setPosition(elePoint.x + 32.5F, elePoint.y + 32.5F);
                this.board.getStage().addActor(appearAnim);
                if (target != null) {
                    Vector2 coverPoint;
                    coverPoint = this.board.cellToStage(target.posX, target.posY);
                    float coverX = coverPoint.x + 32.5F;
                    float coverY = coverPoint.y + 32.5F;
                    CurveMoveAction cma = GameSupport.obtainPositionAction(coverX, coverY, 50.0F, 0.3F);
                    RunnableAction run = Actions.run(new PlayFrozenSoundRunnable());
                    // Order: wait 0.6 s, show the actor, play the frozen sound, curve to the
                    // target over 0.3 s, run the arrival task, then remove the actor.
                    Action appearSeq = Actions.sequence(Actions.delay(0.6F), Actions.visible(true), run, cma, Actions.run(onArrive), Actions.removeActor());
                    appearAnim.addAction(appearSeq);
                } else {
                    // no free neighbour: the effect flies off below the screen
                    SoundPlayer.play("game/sound.producer.explode");
                    // Horizontal offset is 300 to 500 units, to the left or right at random.
                    float deltaX = (float) MathUtils.random(300, 500);
                    if (MathUtils.randomBoolean()) {
                        deltaX = -deltaX;
                    }

                    // This evaluates to elePoint.y plus 400 (100 gives 500) and is passed as the
                    // third argument, while the end point is at y -200.
                    float elementY = elePoint.y - -200.0F + 200.0F;
                    CurveMoveAction cma2 = GameSupport.obtainPositionAction(elePoint.x + deltaX, -200.0F, elementY, 2.0F);
                    Action droppedSeq = Actions.sequence(Actions.delay(0.6F), Actions.visible(true), cma2, Actions.removeActor());
                    appearAnim.addAction(droppedSeq);
                }
            }

            // ResumeLastRowRunnable runs after 0.5 s, which is earlier than the 0.6 s delay before
            // any cover actor appears.
            this.board.addAction(Actions.delay(0.5F, Actions.run(new ResumeLastRowRunnable(this, callback, params))));
        } else {
            callback.proceed(params);
        }
    }

    public ProducerCoverStep(GameBoardView board) {
        super(board);
    }
}
