/*
 * Spreads flower coverings from the tiles around the selected tile to free tiles near the bottom
 * of the board. Every covering on a neighbour of grid.selectedTile is removed. Variant 2 coverings
 * fly as an image to a randomly chosen free tile, and the flight's end runs CallbackTask with code
 * 6 on that tile. Variant 1 coverings explode in place. Every exit goes through advance() from
 * CountedStep rather than the action chain: at once when nothing applies, or 1.2 seconds after the
 * flights start.
 */
package app.message

import app.asset.GameAssets
import app.board.GameBoardView
import app.callback.ActionChain
import app.context.Element
import app.element.BabyElement
import app.games.CallbackTask
import app.util.SoundPlayer
import app.config.GameConfig
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions

class FlowerCoveringSpread(gameContext: GameBoardView) : CountedStep(gameContext) {

    override fun execute(action: ActionChain, metadata: Map<*, *>) {
        val grid = this.grid
        if (grid.selectedTile == null) {
            advance()
            return
        }

        val soaked = ArrayList<Element>()
        val source = grid.selectedTile
        val origin = GridPoint2(source.posX, source.posY)
        for (neighbor in board.elementGrid.getNeighborCells(origin)) {
            val piece = grid.getTile(neighbor.x, neighbor.y)
            // Only covered neighbours are collected, and each is collected once.
            if (piece != null && piece.overlayEffect != null && !soaked.contains(piece)) {
                soaked.add(piece)
            }
        }
        if (soaked.size <= 0) {
            advance()
            return
        }

        val pairing = HashMap<Element, Element?>()

        // Free cells in the lowest rows that can receive a covering
        val recipients = ArrayList<Element>()
        val high = board.elementGrid.getMaxRow()
        // Recipients come from the lowest eight rows, for example rows 13 to 20 when getMaxRow is
        // 20.
        val low = if (high - 7 < 0) 0 else high - 7
        for (puffY in low..high) {
            for (puffX in 0 until 11) {
                val piece = grid.getTile(puffX, puffY)
                if (piece == null) continue
                // A tile qualifies only when it carries none of these effects, is not a
                // BabyElement and is not one of the covered sources.
                if (piece.elementAction != null || piece.platformEffect != null ||
                    piece.comboEffect != null || piece.shieldEffect != null ||
                    piece.skeletonEffect != null || piece.auraEffect != null ||
                    piece.freezeEffect != null || piece.pairLink != null ||
                    piece.overlayEffect != null ||
                    piece is BabyElement || soaked.contains(piece)
                ) continue
                recipients.add(piece)
            }
        }
        if (recipients.size > 0) {
            recipients.shuffle()
        }

        if (recipients.size > 0) {
            // Pairs follow list order after the shuffle. With 3 sources and 2 recipients, the
            // third source gets no entry and its lookup below returns null.
            val limit = Math.min(recipients.size, soaked.size)
            for (i in 0 until limit) {
                pairing[soaked[i]] = recipients[i]
            }
        }

        var flyVector: Vector2? = null
        var playedFlyFx = false

        for (source in soaked) {
            val killer = pairing[source]
            val coveringData = source.overlayEffect
            // The covering is cleared from every source, including variant 2 sources without a
            // recipient, which lose it with no flight.
            source.overlayEffect = null

            if (coveringData != null) {
                val type = coveringData.variant
                if (type == 2) {
                    if (killer != null) {
                        val outline = GameAssets.getInstance().stringCache.createImage("element/dynamicCovering2")
                        outline.setOrigin(1)
                        outline.setSize(65f, 65f)

                        val fromVector = source.localToStageCoordinates(Vector2(0f, 0f))
                        flyVector = fromVector

                        val toVector = killer.localToStageCoordinates(Vector2(0f, 0f))

                        outline.setPosition(fromVector.x, fromVector.y)
                        board.stage.addActor(outline)

                        androidx.media.OneShotEffects.playParticle("dynamicCoveringExplode", fromVector.x + 32.5f, fromVector.y + 32.5f, board.stage)

                        val fromPoint = Vector2(source.x, source.y)
                        val toPoint = Vector2(killer.x, killer.y)
                        val distance = GameConfig.distance(fromPoint.x, fromPoint.y, toPoint.x, toPoint.y)
                        // Duration is distance divided by 500, clamped to 0.6 to 1 second: 200
                        // gives 0.6, 450 gives 0.9 and 700 gives 1. It is measured between the two
                        // tiles' own x and y.
                        var duration = distance / 500f
                        if (duration < 0.6f) duration = 0.6f
                        if (duration > 1f) duration = 1f

                        val params = HashMap<String, Any?>()
                        params["bmt.x"] = toVector.x
                        params["bmt.y"] = toVector.y
                        params["bmt.duration"] = duration
                        params["st1.duration"] = duration / 2f
                        params["st2.duration"] = duration / 2f
                        params["r.runnable"] = CallbackTask(6, killer)

                        kotlin.jvm.internal.GameHelpers.runAction(outline, "action_element/EleFlowerFly", params)
                        playedFlyFx = true
                    }
                } else if (type == 1) {
                    coveringData.explode()
                }
            }

            // Once a flight has started, this runs at the end of that iteration and of each later
            // one. It places the wind particle 200 units above the most recent flight's start
            // point.
            if (playedFlyFx && flyVector != null) {
                SoundPlayer.play("game/sound.wind")
                androidx.media.OneShotEffects.playParticle("flowerFlow", -40f, flyVector.y + 200f, board.stage)
            }
        }

        // The 1.2 second delay covers the longest 1 second flight before the step advances.
        board.addAction(Actions.delay(1.2f, Actions.run(StepAdvanceRunnable(this))))
    }
}
