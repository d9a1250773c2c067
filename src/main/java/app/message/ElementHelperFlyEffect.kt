/*
 * Sends helper animations from a stored source cell to every plain element of one colour and marks
 * those elements as exploded. The source is read from grid.levelConfig and then cleared, so each
 * stored source is used once. With no source or no match, the chain proceeds at once. Otherwise
 * each match gets its own flight, and a runnable scheduled 0.8 seconds later receives the matched
 * list; on that path completionCallback is not called here.
 */
package app.message

import app.asset.GameAssets
import app.board.GameBoardView
import app.callback.ActionChain
import app.context.Element
import app.util.SoundPlayer
import app.config.GameConfig
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.fenvabex.match3.core.enums.ElementType

class ElementHelperFlyEffect(gameContext: GameBoardView) : BaseSkill(gameContext) {

    override fun execute(completionCallback: ActionChain, metadata: Map<*, *>) {
        val grid = this.grid
        val source = grid.levelConfig
        if (source == null) {
            completionCallback.proceed(metadata)
            return
        }

        grid.levelConfig = null

        var spawnType = grid.elementType

        // Not a basic colour: pick a random one from the level's element chances
        if (spawnType != ElementType.eleA &&
            spawnType != ElementType.eleB &&
            spawnType != ElementType.eleC &&
            spawnType != ElementType.eleD &&
            spawnType != ElementType.eleE
        ) {
            // The replacement colour comes from the keys of elementChance, picked with equal
            // weight whatever their chance values.
            val config = grid.levelData.elementChance
            val keys = ArrayList(config.keys)
            spawnType = ElementType.getElementType(keys[MathUtils.random(0, keys.size - 1)])
        }

        val targets = board.elementGrid.getInBoundsElements()
        val matched = ArrayList<Element>()

        for (element in targets) {
            // Shielded, paired or covered elements are left out even when their colour matches.
            if (element.isType(spawnType) && !element.hasShieldEffect() && !(element.pairLink != null) && !(element.overlayEffect != null)) {
                matched.add(element)
            }
        }

        if (matched.size <= 0) {
            completionCallback.proceed(metadata)
            return
        }

        for (element in matched) {
            element.exploded = true
        }

        for (target in matched) {
            val effect = GameAssets.getInstance().animationCache.create("game/helper", 1.0f)
            effect.setAnimation("fly", true)
            effect.setSkin(spawnType.code)

            val stagePosition = board.cellToStage(source.posX, source.posY)
            // The start point is the source cell's stage position offset by 32.5 on both axes, the
            // same offset used for the target's local point below.
            effect.setPosition(stagePosition.x + 32.5f, stagePosition.y + 32.5f)
            board.stage.addActor(effect)

            SoundPlayer.play("game/sound.helper.fly")

            val targetStage = target.localToStageCoordinates(Vector2(32.5f, 32.5f))
            val from = Vector2(effect.x, effect.y)
            val to = Vector2(targetStage.x, targetStage.y)
            val distance = GameConfig.distance(from.x, from.y, to.x, to.y)
            // Flight time is distance divided by 800, clamped to 0.3 to 0.6 seconds: 160 units
            // gives 0.3, 400 gives 0.5 and 600 gives 0.6. The two scale steps each get half of it.
            var duration = distance / 800f
            if (duration < 0.3f) duration = 0.3f
            if (duration > 0.6f) duration = 0.6f

            val params = HashMap<String, Any?>()
            params["bmt.x"] = targetStage.x
            params["bmt.y"] = targetStage.y
            params["bmt.duration"] = duration
            params["st1.duration"] = duration / 2f
            params["st2.duration"] = duration / 2f
            params["r.runnable"] = ExplodeActorTask(effect)

            kotlin.jvm.internal.GameHelpers.runAction(effect, "action_element/EleHelperFly", params)
        }

        // The 0.8 second delay outlasts the longest 0.6 second flight, so the list is handed on
        // after every helper has landed.
        board.addAction(Actions.delay(0.8f, Actions.run(ApplyListRunnable3(this, matched))))
    }
}
