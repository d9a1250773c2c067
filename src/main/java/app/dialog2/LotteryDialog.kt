/*
 * Runs a prize-wheel dialog with two ways to spin: a paid spin for 300 coins, or a spin tied to a
 * rewarded ad. Both paths end in startSpin. startSpin picks a reward, blocks all stage input, and
 * queues the wheel animation named after the reward type. The callback queued with that animation
 * restores input and opens a RewardDialog holding the one reward. Ad spins follow a script driven
 * by the saved counter lotteryTimes, which advances in that callback, while paid spins use a
 * weighted draw. Every frame, act shows, hides and places the two button groups based on
 * spinInProgress, freeSpinUsed and ad availability.
 */
package app.dialog2

import com.fenvabex.frame.BaseDialog

import app.core.AdManager
import app.core.AnalysisLog
import app.core.PlayerStore
import app.model3.BoosterReward
import app.model3.Reward
import app.screens.success.ChestPanel
import app.tasks.SwitchTask
import app.actor.TaskRunner
import app.boss.DeferredAction
import app.ui.widgets.ImageLabelButton
import app.ui.widgets.SpineActor
import com.android.billingclient.api.FollowUpRunnable
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Array
import com.fenvabex.entities.BoosterType
import com.fenvabex.reward.RewardType
import com.google.android.gms.internal.ads.LotterySpin
import app.util.SoundPlayer
import app.util.UiLoader
import kotlin.jvm.internal.GameHelpers

class LotteryDialog : BaseDialog2(true) {
    val ui = ChestPanel()
    /**
     * Set when the ad button is pressed. From then on, act no longer changes the visibility or
     * placement of the groups while no spin runs.
     */
    @JvmField
    var freeSpinUsed = false
    /**
     * Set by startSpin. While it is true, act hides both button groups.
     */
    @JvmField
    var spinInProgress = false

    /**
     * These are the layout positions of the two groups as loaded from the XML. initUI captures
     * them so act can restore them after it has centered the play group.
     */
    var playX = 0f
    var playY = 0f
    var watchAdX = 0f
    var watchAdY = 0f

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/lottery_dialog.xml")
    }

    /**
     * The listeners go on openButton and skipButton, which initUI assigns, so those fields must be
     * set before these calls.
     */
    override fun bindListeners() {
        this.ui.openButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")

                val needed = 300
                // The check includes equality. With fewer than 300 coins the player is sent to
                // BuyCoinDialog instead.
                if (PlayerStore.getInstance().coins >= needed) {
                    // Coins are taken before the spin starts, and coinRow is refreshed at once, so
                    // the shown balance already reflects the cost: 450 coins become 150.
                    PlayerStore.getInstance().spendCoins(needed)
                    this@LotteryDialog.coinRow.refresh()
                    this@LotteryDialog.startSpin(false)
                } else {
                    // The lottery slides out before BuyCoinDialog is built over it. The close
                    // callback is a SwitchTask that holds this dialog.
                    this@LotteryDialog.slideOut()

                    val dialog = BuyCoinDialog().build(this@LotteryDialog) as BuyCoinDialog
                    (dialog as BaseDialog).setCloseCallback(SwitchTask(13, this@LotteryDialog))
                }
            }
        })

        this.ui.skipButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")

                // The flag, grey tint and disabled touch are all set before the ad is requested,
                // so the button cannot start a second ad.
                this@LotteryDialog.freeSpinUsed = true
                ui.skipButton.image.color = Color.LIGHT_GRAY
                ui.skipButton.touchable = Touchable.disabled
                AdManager.showRewarded(TaskRunner(10, this@LotteryDialog), FollowUpRunnable(18, this@LotteryDialog))
            }
        })
    }

    override fun initUI() {
        this.ui.headerGroup = this.findActor("playGroup") as Group
        this.ui.contentGroup = this.findActor("watchAdGroup") as Group
        // looked up but not kept
        val close = this.findActor("close") as ImageButton
        this.ui.chestPanel = this.findActor("spin") as SpineActor
        this.ui.openButton = this.findActor("start") as ImageLabelButton
        this.ui.skipButton = this.findActor("startFree") as ImageLabelButton

        // These positions are read in initUI, before act has moved anything, so they are the
        // positions from the XML rather than centered ones.
        this.playX = this.ui.headerGroup.getX()
        this.playY = this.ui.headerGroup.getY()
        this.watchAdX = this.ui.contentGroup.getX()
        this.watchAdY = this.ui.contentGroup.getY()

        // The price label is fixed text and matches the 300-coin check in the open button's
        // listener, so both must change together.
        this.ui.openButton.setText("300")

        this.addRows(false, false)
        this.slideIn()
    }

    override fun act(delta: Float) {
        super.act(delta)

        // While a spin runs, both groups are hidden. When freeSpinUsed is true and no spin runs,
        // neither branch touches the groups, so they keep their last visibility.
        if (this.spinInProgress) {
            this.ui.headerGroup.setVisible(false)
            this.ui.contentGroup.setVisible(false)
        } else {
            if (!this.freeSpinUsed) {
                if (!AdManager.isWatchAdAvailable()) {
                    
                    this.ui.headerGroup.setVisible(true)
                    this.ui.contentGroup.setVisible(false)

                    // With no ad available, the play group is centered horizontally at its saved
                    // y. For example, a 720-wide dialog with a 300-wide group puts it at x = 360 -
                    // 150 = 210.
                    this.ui.headerGroup.setPosition(
                        this@LotteryDialog.getWidth() / 2 - this.ui.headerGroup.getWidth() / 2,
                        this.playY
                    )
                } else {
                    
                    this.ui.headerGroup.setVisible(true)
                    this.ui.contentGroup.setVisible(true)

                    // With an ad available, the saved positions are restored, undoing any earlier
                    // centering.
                    this.ui.headerGroup.setPosition(this.playX, this.playY)
                    this.ui.contentGroup.setPosition(this.watchAdX, this.watchAdY)
                }
            }
        }
    }

    fun startSpin(freeWatchAd: Boolean) {
        SoundPlayer.play("game/sound.span")

        this.spinInProgress = true
        // Disabling the stage root blocks every actor on the stage, not only this dialog, until
        // the animation callback enables it again.
        getStage().getRoot().setTouchable(Touchable.disabled)

        var reward: Reward?
        var type: Int? = 1

        if (freeWatchAd) {
            val coin100 = Reward(RewardType.coin, 100)
            val propC = BoosterReward(BoosterType.boosterC, 1)
            val coin50 = Reward(RewardType.coin, 50)
            val coin200 = Reward(RewardType.coin, 200)
            val propA = BoosterReward(BoosterType.boosterA, 1)
            val lifeInfinite30Min = Reward(RewardType.unlimitedLife30Min, 1)
            val coin500 = Reward(RewardType.coin, 500)
            val propB = BoosterReward(BoosterType.boosterB, 1)

            val rewards = Array<Reward?>()
            rewards.add(coin100) // 1-1
            rewards.add(propC) // 1-2
            rewards.add(coin50) // 1-3
            rewards.add(coin200) // 1-4
            rewards.add(propA) // 1-5
            rewards.add(lifeInfinite30Min) // 1-6
            rewards.add(coin500) // 1-7
            rewards.add(propB) // 1-8

            // Ad spins follow a fixed 40-step cycle. lotteryTimes 0 gives type 6 (30-minute
            // unlimited life). 41 gives 41 % 40 = 1, so type 1 (100 coins). Any remainder not
            // listed, such as 7, gives type 3 (50 coins).
            when (PlayerStore.getInstance().settings.getInt("lotteryTimes") % 40) {
                0 -> type = 6
                1 -> type = 1
                2 -> type = 4
                5 -> type = 5
                10 -> type = 8
                15 -> type = 3
                20 -> type = 7
                25 -> type = 2
                30 -> type = 8
                35 -> type = 6
                else -> type = 3
            }

            // Types run from 1 to 8 and the array is 0-based, so type 6 reads index 5.
            reward = rewards.get(type!! - 1)
        } else {
            val coin100 = Reward(RewardType.coin, 100)
            val propC = BoosterReward(BoosterType.boosterC, 1)
            val coin50 = Reward(RewardType.coin, 50)
            val coin200 = Reward(RewardType.coin, 200)
            val propA = BoosterReward(BoosterType.boosterA, 1)
            val lifeInfinite30Min = Reward(RewardType.unlimitedLife30Min, 1)
            val coin500 = Reward(RewardType.coin, 500)
            val propB = BoosterReward(BoosterType.boosterB, 1)

            // Both maps are keyed by the same Reward instances, so whatever GameHelpers.pickWeighted returns from
            // rewardChances can be looked up here for its type.
            val typeRewards: HashMap<Reward?, Int?> = HashMap()
            typeRewards.put(coin100, 1)
            typeRewards.put(propC, 2)
            typeRewards.put(coin50, 3)
            typeRewards.put(coin200, 4)
            typeRewards.put(propA, 5)
            typeRewards.put(lifeInfinite30Min, 6)
            typeRewards.put(coin500, 7)
            typeRewards.put(propB, 8)

            // The weights sum to 360. coin200 has the largest weight, 100, and coin500 the
            // smallest, 20.
            val rewardChances: HashMap<Reward?, Int?> = HashMap()
            rewardChances.put(coin100, 30)
            rewardChances.put(propC, 60)
            rewardChances.put(coin50, 30)
            rewardChances.put(coin200, 100)
            rewardChances.put(propA, 50)
            rewardChances.put(lifeInfinite30Min, 30)
            rewardChances.put(coin500, 20)
            rewardChances.put(propB, 40)

            reward = GameHelpers.pickWeighted(rewardChances) as Reward?
            type = typeRewards.get(reward)
        }

        val spin = LotterySpin(type, reward)

        // The animation name is built from the type, from rotate1 to rotate8, so each type needs a
        // matching animation in the chest panel.
        this.ui.chestPanel.queueAnimation("rotate" + spin.type, object : Runnable {
            override fun run() {
                // Input is restored before the reward dialog is built, so the player can interact
                // with it.
                this@LotteryDialog.getStage().getRoot().setTouchable(Touchable.enabled)
                val reward = spin.reward as Reward

                val dialog = RewardDialog()
                val rewards: MutableList<Reward> = ArrayList<Reward>()
                rewards.add(reward)
                dialog.setRewards(rewards)
                dialog.build<RewardDialog>(this@LotteryDialog.getStage())
                (dialog as BaseDialog).setCloseCallback(DeferredAction(12, this@LotteryDialog))

                // Only ad spins advance lotteryTimes, so paid spins never shift the scripted
                // sequence.
                if (freeWatchAd) {
                    val settings = PlayerStore.getInstance().settings
                    val times = settings.getInt("lotteryTimes") + 1
                    settings.putInt("lotteryTimes", times, true)
                }
            }
        })

        // Analytics are logged as soon as the animation is queued, when the spin starts.
        if (freeWatchAd) {
            AnalysisLog.log("watch_ad_do_spin")
        } else {
            AnalysisLog.log("do_spin")
        }
    }
}
