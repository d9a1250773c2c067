/*
 * Checks whether enough tiles were cleared for the current combo and, if so, plays a cheer sound
 * and spine animation on the board and shows one of three praise images above the stage centre. It
 * then zeroes the cleared-tile count and passes metadata on at once, without waiting for the
 * effects to finish.
 */
package app.message

import app.asset.GameAssets
import app.board.GameBoardView
import app.callback.ActionChain
import app.util.SoundPlayer
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Touchable

class CheerTipEffect(gameContext: GameBoardView) : BaseSkill(gameContext) {

    override fun execute(completionCallback: ActionChain, metadata: Map<*, *>) {
        val grid = this.grid
        grid.targetScore = 0
        grid.paused = true
        val clearedCount = grid.tilesCleared
        val combo = grid.comboCount

        // The bar is 200 tiles per combo step, with a floor of one step. Combo 0 or 1 needs 200
        // and combo 3 needs 600, so 650 cleared passes and 550 does not.
        var threshold = if (combo < 1) 1 else combo
        threshold *= 200

        if (clearedCount >= threshold) {
            SoundPlayer.play("game/sound.cheer")
            androidx.media.OneShotEffects.playSpine("game/cheer", 1.0f, null, "animation", board.width / 2f, board.height / 2f, board, null)

            // MathUtils.random(0, 2) is inclusive, so each image has a one-in-three chance; 0
            // keeps tipGood.
            val randomValue = MathUtils.random(0, 2)
            var image: Actor = GameAssets.getInstance().stringCache.createImage("game/tipGood")

            if (randomValue == 1) {
                image = GameAssets.getInstance().stringCache.createImage("game/tipCool")
            } else if (randomValue == 2) {
                image = GameAssets.getInstance().stringCache.createImage("game/tipExcellent")
            }

            val stage = board.stage
            if (stage != null) {
                image.setPosition(stage.width / 2f - image.width / 2f, stage.height / 2f - image.height / 2f + 100f)
                image.setOrigin(image.width / 2f, image.height / 2f)
                image.touchable = Touchable.disabled
                stage.addActor(image)

                val params = HashMap<String, Any?>()
                params["r.runnable"] = null as Runnable?
                kotlin.jvm.internal.GameHelpers.runAction(image, "action_screen_game/GameTipShow", params)
            }
        }

        // The count is reset whether or not the cheer played, so the next check starts from zero.
        grid.tilesCleared = 0
        completionCallback.proceed(metadata)
    }
}
