/*
 * Flies the helper actors stored in grid.spawnTiles into random elements and flags the same-type
 * group of each target as exploded. Helpers are paired in order with shuffled candidates, one
 * target per helper. Paired helpers leave spawnTiles as they launch, and any left over are removed
 * from the stage. After 0.9 seconds the collected elements go to SetTilesAndRefresh. With no
 * helpers the chain proceeds at once; with no candidates the helpers are discarded first.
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
import app.element.SecondBarrierElement
import app.element.StaticElement
import app.element.StoneElement
import app.util.SoundPlayer
import app.ui.widgets.SpineActor
import app.config.GameConfig
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Array

class ShuffleHelperFlyEffect(gameContext: GameBoardView) : BaseSkill(gameContext) {

    override fun execute(chain: ActionChain, metadata: Map<*, *>) {
        val grid = this.grid
        if (grid.spawnTiles.size <= 0) {
            chain.proceed(metadata)
            return
        }

        val effects = grid.spawnTiles
        val pairs = HashMap<Actor, Element>()
        val limit = effects.size

        val allElements = board.elementGrid.getInBoundsElements()
        val candidates = Array<Element>()

        for (element in allElements) {
            // Only these eight element classes can be hit by a helper.
            if (element is ColorElement ||
                element is BabyElement ||
                element is DynamicElement ||
                element is MultiColorElement ||
                element is BarrierEffectElement ||
                element is StoneElement ||
                element is SecondBarrierElement ||
                element is StaticElement
            ) {
                candidates.add(element)
            }
        }

        if (candidates.size > 0) {
            candidates.shuffle()
        }

        val targets = ArrayList<Element>()
        // There is at most one target per helper: 4 helpers and 3 candidates give 3 pairs and
        // leave one helper over.
        val targetCount = Math.min(candidates.size, limit)
        for (i in 0 until targetCount) {
            targets.add(candidates[i])
        }

        if (targets.size > 0) {
            val pairCount = Math.min(targets.size, effects.size)
            for (i in 0 until pairCount) {
                pairs[effects[i]] = targets[i]
            }
        }

        if (pairs.size <= 0) {
            for (effectActor in grid.spawnTiles) {
                effectActor.remove()
            }
            grid.spawnTiles.clear()
            chain.proceed(metadata)
            return
        }

        val allToRemove = ArrayList<Element>()
        val pairKeys = pairs.keys
        for (source in pairKeys) {
            val target = pairs[source]!!
            // Each stored helper must be a SpineActor, or this cast throws.
            val actor = source as SpineActor

            SoundPlayer.play("game/sound.helper.fly")

            val targetStage = target.localToStageCoordinates(Vector2(32.5f, 32.5f))
            val from = Vector2(actor.x, actor.y)
            val to = Vector2(target.x, target.y)
            val distance = GameConfig.distance(from.x, from.y, to.x, to.y)
            // Flight time is distance divided by 800, clamped to 0.3 to 0.6 seconds. The distance
            // runs from the helper's x and y to the target's own x and y.
            var duration = distance / 800f
            if (duration < 0.3f) duration = 0.3f
            if (duration > 0.6f) duration = 0.6f

            val params = HashMap<String, Any?>()
            params["bmt.x"] = targetStage.x
            params["bmt.y"] = targetStage.y
            params["bmt.duration"] = duration
            params["st1.duration"] = duration / 2f
            params["st2.duration"] = duration / 2f
            params["r.runnable"] = ExplodeActorRunnable(actor)

            kotlin.jvm.internal.GameHelpers.runAction(actor, "action_element/EleHelperFly", params)

            val victims = ArrayList<Element>()
            board.elementGrid.collectSameType(target, target.elementType, victims)
            // Groups of different targets can overlap, so each element is flagged and kept once.
            if (victims.size >= 0) {
                for (victim in victims) {
                    if (allToRemove.contains(victim)) continue
                    victim.exploded = true
                    allToRemove.add(victim)
                }
            }

            // Removing each launched helper leaves only unpaired helpers in spawnTiles for the
            // cleanup below.
            grid.spawnTiles.remove(source)
        }

        // Helpers left without a target are discarded
        if (grid.spawnTiles.size > 0) {
            for (effectActor in grid.spawnTiles) {
                effectActor.remove()
            }
            grid.spawnTiles.clear()
        }

        // The 0.9 second delay outlasts the longest 0.6 second flight.
        board.addAction(Actions.delay(0.90000004f, Actions.run(SetTilesAndRefresh(this, allToRemove))))
    }
}
