/*
 * Lets each tile in grid.hintTiles send helpers to between one and five random elements, then
 * destroys those elements' same-type groups. Targets are drawn afresh for every pick, but each
 * element goes to the first pick that draws it, so no element is targeted twice. The hint list is
 * cleared once all targets are drawn. Each target gets a flight from its pick's cell, and the
 * widened victim list is flagged as exploded and handed to a runnable after 0.8 seconds. With no
 * hints, or when no pick drew anything, the chain proceeds at once.
 */
package app.message

import app.board.GameBoardView
import app.callback.ActionChain
import app.context.Element
import app.element.BabyElement
import app.element.BarrierEffectElement
import app.element.ColorElement
import app.element.DynamicElement
import app.element.MultiColorElement
import app.element.StaticElement
import app.element.StoneElement
import app.util.SoundPlayer
import app.config.GameConfig
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Array

class HelperFlyEffect(gameContext: GameBoardView) : BaseSkill(gameContext) {

    override fun execute(chain: ActionChain, metadata: Map<*, *>) {
        val grid = this.grid
        if (grid.hintTiles.size <= 0) {
            chain.proceed(metadata)
            return
        }

        val pickedTiles = grid.hintTiles

        val assignedTargets = HashMap<Element, List<Element>>()
        val uniqueTargets = ArrayList<Element>()

        for (pick in pickedTiles) {
            // random(1, 5) is inclusive, and the draw is capped by the number of candidates.
            val maxTargets = MathUtils.random(1, 5)
            val candidates = Array<Element>()

            for (element in board.elementGrid.getInBoundsElements()) {
                if (element is ColorElement ||
                    element is BabyElement ||
                    element is DynamicElement ||
                    element is MultiColorElement ||
                    element is BarrierEffectElement ||
                    element is StoneElement ||
                    element is StaticElement
                ) {
                    candidates.add(element)
                }
            }

            if (candidates.size > 0) {
                // The candidate list is rebuilt and reshuffled for every pick, so picks draw
                // independently.
                candidates.shuffle()
            }

            val picked = ArrayList<Element>()
            val max = Math.min(candidates.size, maxTargets)
            for (i in 0 until max) {
                picked.add(candidates[i])
            }

            // Only elements not taken by an earlier pick stay. If the first pick drew x and y and
            // the second drew y and z, the second keeps just z.
            val pickedToRemove = ArrayList<Element>()
            for (element in picked) {
                if (!uniqueTargets.contains(element)) {
                    uniqueTargets.add(element)
                    pickedToRemove.add(element)
                }
                // The entry is written inside the loop. A pick that drew nothing has no entry,
                // while a pick whose draws were all taken maps to an empty list and is skipped
                // below.
                assignedTargets[pick] = pickedToRemove
            }
        }

        grid.hintTiles.clear()

        if (assignedTargets.size <= 0) {
            chain.proceed(metadata)
            return
        }

        val allVictims = ArrayList<Element>()
        val pickedKeys = assignedTargets.keys as Collection<Element>
        for (picked in pickedKeys) {
            val victims = assignedTargets[picked]!!

            if (victims.size <= 0) continue

            for (actor in victims) {
                SoundPlayer.play("game/sound.helper.fly")
                val helperEffect = Element.createHelperEffect()

                val pickStage = board.cellToStage(picked.posX, picked.posY)
                helperEffect.setPosition(pickStage.x + 32.5f, pickStage.y + 32.5f)
                board.stage.addActor(helperEffect)

                val targetStage = actor.localToStageCoordinates(Vector2(32.5f, 32.5f))
                val from = Vector2(helperEffect.x, helperEffect.y)
                val to = Vector2(targetStage.x, targetStage.y)
                val distance = GameConfig.distance(from.x, from.y, to.x, to.y)
                // Flight time is distance divided by 800, clamped to 0.3 to 0.6 seconds; the two
                // scale steps each get half.
                var duration = distance / 800f
                if (duration < 0.3f) duration = 0.3f
                if (duration > 0.6f) duration = 0.6f

                val params = HashMap<String, Any?>()
                params["bmt.x"] = targetStage.x
                params["bmt.y"] = targetStage.y
                params["bmt.duration"] = duration
                params["st1.duration"] = duration / 2f
                params["st2.duration"] = duration / 2f
                params["r.runnable"] = HelperExplodeRunnable(helperEffect)

                kotlin.jvm.internal.GameHelpers.runAction(helperEffect, "action_element/EleHelperFly", params)
            }

            for (item in victims) {
                val neighborhood = ArrayList<Element>()
                // Each target is widened to the elements collectSameType gathers for its element
                // type. Those with an element action add their explosion targets, and allVictims
                // keeps each element once.
                board.elementGrid.collectSameType(item, item.elementType, neighborhood)
                if (neighborhood.size >= 0) {
                    for (neighbor in neighborhood) {
                        if (allVictims.contains(neighbor)) continue
                        allVictims.add(neighbor)
                        if (neighbor.elementAction != null) {
                            val tileLinks = ArrayList<Element>()
                            board.elementGrid.collectExplosionTargets(tileLinks, neighbor)
                            for (linked in tileLinks) {
                                if (!allVictims.contains(linked)) {
                                    allVictims.add(linked)
                                }
                            }
                        }
                    }
                }
            }
        }

        for (actor in allVictims) {
            actor.exploded = true
        }
        // The 0.8 second delay is longer than the 0.6 second maximum flight.
        board.addAction(Actions.delay(0.8f, Actions.run(ApplyListRunnable(this, allVictims))))
    }
}
