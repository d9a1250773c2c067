/*
 * Plays a fan's explode animation and removes the elements that can be reached through empty space
 * from below the lowest board row. It takes the spine from grid.animationState and clears that
 * field, so the fan fires once; the spine fades out when its animation completes. Empty cells near
 * the bottom become placeholder states. Those linked from the row under the board collect their
 * occupied neighbours as victims, which are sorted, widened by their element actions and flagged.
 * The victims go to a runnable after 0.5 seconds.
 */
package app.message

import app.board.GameBoardView
import app.callback.ActionChain
import app.context.Element
import app.util.SoundPlayer
import com.fenvabex.match3.core.entity.EleState
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import java.util.Collections

class FanExplodeEffect(gameContext: GameBoardView) : BaseSkill(gameContext) {

    override fun execute(completionCallback: ActionChain, metadata: Map<*, *>) {
        val grid = this.grid
        val currentSpine = grid.animationState
        if (currentSpine == null) {
            completionCallback.proceed(metadata)
            return
        }

        grid.animationState = null
        SoundPlayer.play("game/sound.fan.start")
        val trackEntry = currentSpine.changeAnimation("explode", false, true, null)
        trackEntry.listener = FadeOutOnCompleteListener(currentSpine)

        // Placeholder states for empty cells, keyed by "x,y"
        val virtualTiles = HashMap<String, EleState>()
        val boardTop = board.elementGrid.getMaxRow()
        // Only the lowest ten rows plus one row beneath them are scanned. With getMaxRow 20 that
        // is rows 11 to 21, and with 4 it is rows 0 to 5.
        val startRow = if (boardTop - 9 < 0) 0 else boardTop - 9
        for (y in startRow..boardTop + 1) {
            for (x in 0 until 11) {
                // Odd rows stop at column 9, so they hold ten cells against eleven on even rows.
                if (y % 2 == 1 && x == 10) continue
                if (grid.getTile(x, y) != null) continue

                val state = EleState(x, y, virtualTiles)
                virtualTiles[x.toString() + "," + y] = state
            }
        }

        // The row one past getMaxRow starts the link search; only its placeholder cells become
        // anchors.
        val bottomRow = boardTop + 1
        val bottomAnchors = ArrayList<EleState>()
        for (x in 0 until 11) {
            val state = virtualTiles[x.toString() + "," + bottomRow]
            if (state != null) {
                state.linked = true
                bottomAnchors.add(state)
            }
        }
        kotlin.jvm.internal.GameHelpers.linkReachable(bottomAnchors)

        val victims = ArrayList<Element>()
        for (state in virtualTiles.values) {
            if (state != null && state.linked) {
                val p = GridPoint2(state.posX, state.posY)
                val list = board.elementGrid.getOccupiedNeighbors(p)

                if (list.size > 0) {
                    for (obj in list) {
                        // An element touching several linked empty cells is added once.
                        if (!victims.contains(obj)) {
                            victims.add(obj)
                        }
                    }
                }
            }
        }

        if (victims.size > 0) {
            try {
                Collections.sort(victims, ElementComparator(0))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        if (victims.size > 0) {
            for (victim in victims) {
                victim.matchDirty = true
            }
            // The copy lets collectExplosionTargets add chain targets while the original victims
            // list is being iterated.
            val allVictims = ArrayList(victims)
            for (element in victims) {
                if (element.elementAction != null) {
                    board.elementGrid.collectExplosionTargets(allVictims, element)
                }
            }

            for (element in allVictims) {
                element.exploded = true
            }
            board.addAction(Actions.delay(0.5f, Actions.run(SetElementsRunnable(this, allVictims))))
        } else {
            completionCallback.proceed(metadata)
        }
    }
}
