/*
 * Runs the level-start intro: scrolls the board up, then builds a goal dialog whose image and
 * description follow the level's pass condition. The dialog's DialogShowGoals action receives
 * topView under "r.runnable". topView reveals the top-bar actors, animates the profile and hud
 * layer into place, and spawns move bubbles. Every branch of topView ends by handing onFinish to
 * spawnBubbles or by running it directly.
 */
package app.context

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.fenvabex.match3.core.entity.PassCondition
import com.fenvabex.match3.core.enums.PassConditionType
import com.fenvabex.match3.utils.PassConditionResources
import com.esotericsoftware.spine.AnimationState
import kotlin.jvm.internal.GameHelpers
import app.asset.GameAssets
import app.board.ShowActorListener
import app.config.GameConfig
import com.lorrolix.common.LorroLix
import app.dialog2.PlaceholderGroup
import app.text.I18n
import app.util.UiLoader
import app.util.UiHelper

class GoalIntroSequence (
    val controller: BoardContext,
    val onFinish: Runnable
) : Runnable {

    override fun run() {
        // Everything below runs inside the GoalDialogTask callback, so the dialog is only built
        // once scrollBoardUp invokes it.
        controller.screen.scrollBoardUp(GoalDialogTask {
            // 顶部信息显示出来
            val topView: Runnable = Runnable {

                //设置所有伙伴的显示
                controller.topBar.elementMap.run {
                    if (this.size > 0) {
                        this.values.forEach { actor ->
                            actor.setVisible(true)
                            // The enter track entry gets a ShowActorListener for this actor, and
                            // idle is set to loop through setAnimationWithCallback.
                            val trackEntry: AnimationState.TrackEntry? =
                                actor.rolePet.changeAnimation("enter", false, true, null)
                            actor.rolePet.setAnimationWithCallback("idle", true, null)
                            trackEntry!!.setListener(ShowActorListener(actor))
                        }
                    }
                }

                //游戏顶部动画
                val params: HashMap<String, Any?> = HashMap()
                // Puts the profile just under the safe top area, centred horizontally. For
                // example, stage height 1280, safeTop 40 and profile height 200 give y 1040, and
                // stage width 720 with profile width 600 gives x 60; both are passed to
                // GameTopViewShow as mt.x and mt.y.
                val offsetY = GameConfig.stageHeight - GameConfig.safeTop - controller.profile.height
                val y = offsetY
                val x = controller.stage.width / 2 - controller.profile.width / 2
                params["mt.x"] = x
                params["mt.y"] = y
                GameHelpers.runAction(controller.profile, "action_screen_game/GameTopViewShow", params)
                controller.hudLayer.run {
                    // Slides the hud layer up by its own height over 0.2 seconds.
                    val move = Actions.moveBy(0f, this.height, 0.2f)
                    addAction(move)
                }
                // Only a remote config value that parses to 1 sets noTutorial; a missing service,
                // a missing value or non-numeric text leaves it false.
                val gameMode = LorroLix.remoteConfigService?.value?.toIntOrNull()
                val noTutorial = gameMode != null && gameMode == 1

                // Pre-added moves are spawned first. When noTutorial is set, two more bubbles
                // follow before onFinish; otherwise onFinish follows the first batch. For example,
                // 3 pre-added moves with noTutorial spawn 3 and then 2.
                if (controller.board.levelData.getPreAddMoves() > 0) {
                    if (noTutorial)
                        controller.screen.spawnBubbles(controller.board.levelData.getPreAddMoves(),
                            Runnable {
                                controller.screen.spawnBubbles(2, onFinish)
                            })
                    else
                        controller.screen.spawnBubbles(controller.board.levelData.getPreAddMoves(), onFinish)
                } else {
                    if (noTutorial) {
                        controller.screen.spawnBubbles(2, onFinish)
                    } else {
                        // Nothing to spawn, so the sequence ends here.
                        onFinish.run()
                    }
                }
            }

            val level: Int = controller.board.level
            // 游戏类型弹窗
            val passCondition: PassCondition = controller.board.passCondition
            val dialog = PlaceholderGroup()
            UiLoader.load(dialog, "ui/dialog/showgoal_dialog.xml")
            val descLabel = dialog.findActor<Label>("targetDescLabel")
            val targetImg = dialog.findActor<Image>("targetImg")
            // The description text is looked up in I18n by the pass condition's resource path.
            descLabel.setText(I18n.get(PassConditionResources.getGameTypeImagePath(passCondition)))
            // Any pass condition type not listed here falls back to the gameType1 image.
            val passConditionImgPath = when (passCondition.passConditionType) {
                PassConditionType.saveBabies -> "interface/gameType2"
                PassConditionType.findPath -> "interface/gameType3"
                PassConditionType.wheel -> "interface/gameType4"
                PassConditionType.beatBoss -> "interface/gameType5"
                else -> "interface/gameType1"
            }
            targetImg.setDrawable(GameAssets.getInstance().stringCache.getDrawable(passConditionImgPath))
            dialog.setVisible(true)
            // The dialog is made visible but given a clear colour before the DialogShowGoals
            // action runs on it.
            dialog.setColor(Color.CLEAR)
            val map = HashMap<String, Any>()
            map["r.runnable"] = topView
            GameHelpers.runAction(dialog, "action_dialog/DialogShowGoals", map)
            val stage = controller.stage
            stage.addActor(dialog)
            UiHelper.center(dialog, stage)
        })
    }
}
