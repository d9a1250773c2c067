/*
 * Runs the level-complete screen. It reads the finished level's result, slides the background in,
 * then plays a chain of reward presentations before the player may continue. initProperties copies
 * the LevelResult from the view context into fields, and initScreenUIs binds the XML layout and
 * starts the background slide, whose end calls start. start runs an optional saving-coin dialog,
 * then the star animation with stars flying into the top bag, then rewardGifts, which opens the
 * first box on a first clear. Further boxes open by watching rewarded ads; hasOpenedCount picks
 * the box and caps the run at three, while checkWatchAd lets afterRender track ad readiness every
 * frame.
 */
package com.fenvabex.screens

import com.fenvabex.frame.BaseDialog

import app.assets.GameSupport

import app.ui.widgets.SpineActor

import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import com.fenvabex.frame.VUtil
import com.fenvabex.match3.core.entity.LevelResult
import com.fenvabex.reward.RewardType

import com.esotericsoftware.spine.Event

import app.asset.GameAssets

import app.util.SoundPlayer

import app.config.GameConfig

import app.context.BoardContext

import app.layout.ActorRowLayout

import app.model3.Reward

import app.items.ResourceItem
import app.items.StarItem
import app.items.TicketItem

import app.dialog2.RateDialog
import app.dialog2.RewardDialog
import app.dialog2.SuccessSavingCoinDialog

import app.screens.success.LevelPanel

import app.core.AdManager
import app.core.AnalysisLog
import app.core.PlayerStore
import app.core.ProfileSync
import app.core.WeeklyRewardManager

import app.text.I18n

import navigation.MapNavigator

import kotlin.jvm.internal.GameHelpers

/**
 * Screen state lives in mutable fields because the steps run from animation and dialog callbacks
 * rather than in one straight call chain.
 */
class SuccessScreen(game: VGame) : VScreen(game) {
    internal var currScore = 0
    internal lateinit var itemsGroup: Group
    internal lateinit var myStarItem: ResourceItem
    internal lateinit var myTicketItem: ResourceItem
    internal var rewardCoins = 0
    /**
     * Bonus coins taken from LevelResult.bonusReward; when above zero, start shows the saving-coin
     * dialog before anything else.
     */
    internal var rewardSavingCoins = 0
    /**
     * Count of newly earned stars; star k flies into the top bag only when this is at least k, so
     * with starNum 3 and rewardStars 1 only the first star flies.
     */
    internal var rewardStars = 0
    /**
     * Stars to animate, from LevelResult.maxStars; showStarAnimation reveals star k only when this
     * reaches k.
     */
    internal var starNum = 0
    internal lateinit var view: BoardContext
    internal val ui = LevelPanel()
    /**
     * Number of reward boxes opened so far; openRewardBox raises it as soon as a dialog is built,
     * and doOpen uses it to choose box 1, 2 or 3.
     */
    internal var hasOpenedCount = 0
    /**
     * While true, afterRender recomputes the ad panel's visibility every frame; it is cleared
     * while an ad plays or once all three boxes are open.
     */
    internal var checkWatchAd = false
    
    /**
     * Spawns a copy of the "star" actor over the given star image, then flies it to the top bag's
     * star icon and adds one to the bag count. Because initTopBag runs before the star actions
     * fire, myStarItem is already set when this is called.
     */
    private fun addStar(actor: Actor) {
        val actor1: Actor = GameSupport.findActor("star")
        actor1.setSize(actor.width, actor.height)
        actor1.setOrigin(Align.center)
        val vector2 = actor.localToStageCoordinates(Vector2(actor.width / 2.0f, actor.height / 2.0f))
        actor1.setPosition(vector2.x, vector2.y, Align.center)
        actor1.rotation = actor.rotation
        stage.addActor(actor1)
        // Target point in stage coordinates, taken from the bag item so the flying star lands on
        // its icon.
        val vector22 = myStarItem.imageStagePosition
        val moveTo =
            Actions.moveToAligned(vector22.x, vector22.y, Align.center, 0.5f, Interpolation.pow2In)
        val scaleTo = Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.pow2In)
        val delay = Actions.delay(0.5f)
        val parallel = Actions.parallel(moveTo, scaleTo)
        // Runs after the flight, so the bag count rises only when the star arrives and not when it
        // is spawned.
        val run = Actions.run { ->
            SoundPlayer.play("common/sound.coin")
            myStarItem.addAmount(1)
        }
        val removeActor = Actions.removeActor()
        val sequence = Actions.sequence(delay, parallel, run, removeActor)
        actor1.addAction(sequence)
    }

    /**
     * True only on every tenth level (10, 20, 30...) and only while the stored game state's
     * comment flag is 0, which decides whether the next button shows the rating dialog instead of
     * leaving.
     */
    private fun checkComment(): Boolean {
        if (view.board.level % 10 == 0) {
            val abGameState = PlayerStore.getInstance().buildGameState()
            return abGameState.comment == 0
        }
        return false
    }

    /**
     * Opens one extra box after a rewarded ad, always for a fixed 50 coins. Counts 0, 1 and 2 map
     * to boxes 1, 2 and 3, and any higher count falls back to box 1. openRewardBox raises the
     * count before showRewardResult runs.
     */
    private fun doOpen() {
        var fBox = ui.cardPanel1
        when (hasOpenedCount) {
            0 -> fBox = ui.cardPanel1
            1 -> fBox = ui.cardPanel2
            2 -> fBox = ui.cardPanel3
        }
        val reward = Reward()
        reward.type = RewardType.coin
        reward.amount = 50
        val list: MutableList<Reward> = ArrayList()
        list.add(reward)
        val list2: MutableList<Runnable> = ArrayList()
        val runnable = Runnable {
            fBox.setAnimation("idleOpen", true)
            showIncrCoins(reward.amount)
        }
        list2.add(runnable)
        openRewardBox(fBox, list, list2, object : Runnable {
            override fun run() {
                showRewardResult()
            }
        })
    }

    /**
     * Leaves the screen. autoMoveToNextLevel is set only when the level just won equals the stored
     * pass level and the board was not already finished. For example, winning level 12 with
     * passLevel 12 for the first time sets it.
     */
    private fun goNext() {
        val passLevel = PlayerStore.getInstance().passLevel
        val data: MutableMap<String, Any> = HashMap<String, Any>()
        if (view.board.levelData.fromScreen == 1) {
            // fromScreen 1 returns through MapNavigator; every other value goes to LevelScreen
            // with positionLevel so that screen can centre on this level.
            if (passLevel == view.board.level && !view.board.finished) {
                data["autoMoveToNextLevel"] = true
            }
            MapNavigator.navigate(data)
        } else {
            data["positionLevel"] = view.board.level
            if (passLevel == view.board.level && !view.board.finished) {
                data["autoMoveToNextLevel"] = true
            }
            view.game.goScreen(LevelScreen::class.java, data)
        }
    }

    /**
     * The ticket item is always created but only laid out when the weekly challenge is unlocked.
     * The row is centred horizontally with its top GameConfig.safeTop below the stage top.
     */
    private fun initTopBag() {
        myStarItem = StarItem(false)
        myTicketItem = TicketItem(false)
        itemsGroup = Group()
        // The group itself ignores touches and only its child items receive them.
        itemsGroup.touchable = Touchable.childrenOnly
        WeeklyRewardManager.getInstance()
        if (WeeklyRewardManager.isWeeklyChallengeUnlocked()) {
            ActorRowLayout.arrange(itemsGroup, 20.0f, 0.0f, myStarItem, myTicketItem)
        } else {
            ActorRowLayout.arrange(itemsGroup, 20.0f, 0.0f, myStarItem)
        }
        itemsGroup.setPosition(
            stage.width / 2.0f - itemsGroup.width / 2.0f,
            stage.height - GameConfig.safeTop - itemsGroup.height
        )
        addActor(itemsGroup)
    }

    private fun openRewardBox(box: SpineActor, reward: Reward, runnable: Runnable?) {
        hasOpenedCount++
        val iDialog = RewardDialog().build(stage) as RewardDialog
        (iDialog.view.a as Group).isVisible = false
        val list: MutableList<Reward> = ArrayList()
        list.add(reward)
        iDialog.setRewards(list)
        (iDialog as BaseDialog).setCloseCallback(object : Runnable {
            override fun run() {
                box.setAnimation("idleOpen", true)
                showIncrCoins(reward.amount)
                runnable?.run()
            }
        })
    }

    /**
     * On a first clear, which is when the board is not finished, this opens box 1 with
     * firstPassReward coins plus one ticket if the weekly challenge is unlocked. After the dialog
     * closes it shows the ad panel and the next button. On a replay it skips the box and sets
     * visibility directly.
     */
    private fun rewardGifts() {
        if (!view.board.finished) {
            ui.mainGroup.isVisible = true
            val list: MutableList<Reward> = ArrayList<Reward>()
            val reward1 = Reward(RewardType.coin, view.board.boardData.firstPassReward)
            list.add(reward1)
            WeeklyRewardManager.getInstance()
            if (WeeklyRewardManager.isWeeklyChallengeUnlocked()) {
                list.add(Reward(RewardType.ticket, 1))
            }
            val list2: MutableList<Runnable> = ArrayList()
            var runnable = Runnable {
                ui.cardPanel1.setAnimation("idleOpen", true)
                showIncrCoins(reward1.amount)
            }
            list2.add(runnable)
            runnable = Runnable {
                myTicketItem.refresh()
            }
            list2.add(runnable)
            // The callbacks run in list order when the dialog closes: first the coin count-up,
            // then the ticket bag refresh.
            openRewardBox(ui.cardPanel1, list, list2, object : Runnable {
                override fun run() {
                    ui.mainGroup.addAction(Actions.delay(0.5f, Actions.run(object : Runnable {
                        override fun run() {
                            // Without a ready ad the ad panel stays hidden and the next button
                            // shows at once; with an ad, the button appears 1 second later so the
                            // ad panel is noticed first.
                            if (!AdManager.isAdReady()) {
                                ui.listPanel.isVisible = false
                                ui.actionButton.isVisible = true
                            } else {
                                ui.listPanel.isVisible = true
                                val delay: Action =
                                    Actions.delay(1.0f, Actions.visible(true))
                                ui.actionButton.addAction(delay)
                            }
                        }
                    })))
                }
            })
        } else if (!AdManager.isAdReady()) {
            // Replay without an ad: the box group is hidden entirely and only the next button is
            // shown.
            ui.mainGroup.isVisible = false
            ui.listPanel.isVisible = false
            ui.actionButton.isVisible = true
        } else {
            ui.mainGroup.isVisible = true
            ui.listPanel.isVisible = true
            val delay: Action =
                Actions.delay(1.0f, Actions.visible(true))
            ui.actionButton.addAction(delay)
        }
    }

    /**
     * Shows the saving-coin dialog and hands it the continuation as its close callback. With no
     * bonus coins the continuation runs at once, so the chain goes on either way.
     */
    private fun rewardSavingCoins(runnable: Runnable?) {
        if (rewardSavingCoins > 0) {
            val iDialog = SuccessSavingCoinDialog().build<SuccessSavingCoinDialog>(stage)
            (iDialog as BaseDialog).setCloseCallback(runnable)
            iDialog.addCoins(rewardSavingCoins)
            return
        }
        runnable?.run()
    }

    private fun showComment() {
        RateDialog().build<RateDialog>(stage)
    }

    /**
     * Animates the coin label by adding each element returned by GameSupport.splitDecimal in its
     * own staggered step. Each step bumps coinGroup to 1.2 scale and back over 0.2 s, then plays a
     * sound and adds the element.
     */
    private fun showIncrCoins(i: Int) {
        var delay: Float
        @Suppress("UNCHECKED_CAST")
        val split = GameSupport.splitDecimal(i) as ArrayList<Int>
        // Up to five steps use a 0.15 s stagger and longer lists use 0.1 s. For example, six
        // elements start at 0, 0.1, 0.2, 0.3, 0.4 and 0.5 s.
        if (split.size <= 5) {
            delay = 0.15f
        } else {
            delay = 0.1f
        }
        var j = 0
        for (i2 in split) {
            val sequence: Action = Actions.sequence(
                Actions.delay(j * delay),
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.scaleTo(1.0f, 1.0f, 0.1f),
                Actions.run(object : Runnable {
                    override fun run() {
                        SoundPlayer.play("common/sound.coin")
                        // The running total is read back from the label text, so the label must
                        // always hold a plain integer; initScreenUIs sets it to 0 first.
                        val i = ui.titleLabel.text.toString().toInt()
                        ui.titleLabel.setText(i2 + i)
                    }
                })
            )
            ui.coinGroup.addAction(sequence)
            j++
        }
    }

    /**
     * Runs after each ad-opened box. Once three boxes are open it ends the ad offer and lifts the
     * next button 100 units before showing it. Otherwise it hands visibility back to afterRender
     * through checkWatchAd.
     */
    private fun showRewardResult() {
        if (hasOpenedCount >= 3) {
            checkWatchAd = false
            ui.listPanel.isVisible = false
            ui.actionButton.moveBy(0.0f, 100.0f)
            ui.actionButton.isVisible = true
            return
        }
        // The ad panel's visibility is left to afterRender from here on; only the next button is
        // scheduled, 1 second later when an ad is ready and immediately when not.
        checkWatchAd = true
        val delay: Action
        delay = if (AdManager.isAdReady()) {
            Actions.delay(1.0f, Actions.visible(true))
        } else {
            Actions.delay(0.0f, Actions.visible(true))
        }
        ui.actionButton.addAction(delay)
    }

    /**
     * Reveals up to i star images one after another, then runs the continuation. initTopBag must
     * run here, before any star action fires, because addStar needs myStarItem.
     */
    private fun showStarAnimation(i: Int, runnable: Runnable?) {
        showSuccessAnimation()
        initTopBag()
        ui.contentGroup.isVisible = true
        if (i > 0) {
            val actor = ui.frameImage
            val actor2 = ui.shadowImage
            val actor3 = ui.markImage
            if (i >= 1) {
                // Each star starts at 10x scale and fully transparent, then after its delay fades
                // in over 0.1 s and shrinks to 1 over 0.2 s. The delays of 0.3, 0.6 and 0.9 s make
                // the stars land in order.
                actor.setScale(10.0f)
                val alpha: Action = Actions.alpha(0.0f)
                val visible: Action =
                    Actions.visible(true)
                val delay: Action =
                    Actions.delay(0.3f)
                val action: Action = Actions.parallel(
                    Actions.alpha(
                        1.0f,
                        0.1f,
                        Interpolation.pow2In
                    ),
                    Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In)
                )
                val onShown = object : Runnable {
                    override fun run() {
                        SoundPlayer.play("game/sound.get.star1")
                        val light =
                            GameAssets.getInstance()
                                .particleCache.obtain("succLight", 1.0f)
                        light.setPosition(
                            actor.getX(Align.center),
                            actor.getY(Align.center)
                        )
                        ui.sideGroup.addActor(light)
                        GameHelpers.runAction(
                            ui.contentGroup,
                            "action_dialog/DialogShark"
                        )
                        // Only stars the player earned for the first time fly to the bag; the
                        // others just land with sound, light and shake.
                        if (rewardStars >= 1) {
                            addStar(actor)
                        }
                    }
                }
                actor.addAction(
                    Actions.sequence(
                        alpha, visible, delay, action, Actions.run(onShown)
                    )
                )
            }
            if (i >= 2) {
                actor2.setScale(10.0f)
                val alpha2: Action = Actions.alpha(0.0f)
                val visible2: Action =
                    Actions.visible(true)
                val delay2: Action =
                    Actions.delay(0.6f)
                val action2: Action = Actions.parallel(
                    Actions.alpha(
                        1.0f,
                        0.1f,
                        Interpolation.pow2In
                    ),
                    Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In)
                )
                val onShown2 = object : Runnable {
                    override fun run() {
                        SoundPlayer.play("game/sound.get.star2")
                        val light =
                            GameAssets.getInstance()
                                .particleCache.obtain("succLight", 1.0f)
                        light.setPosition(
                            actor2.getX(Align.center),
                            actor2.getY(Align.center)
                        )
                        ui.sideGroup.addActor(light)
                        GameHelpers.runAction(
                            ui.contentGroup,
                            "action_dialog/DialogShark"
                        )
                        if (rewardStars >= 2) {
                            addStar(actor2)
                        }
                    }
                }
                actor2.addAction(
                    Actions.sequence(
                        alpha2, visible2, delay2, action2, Actions.run(onShown2)
                    )
                )
            }
            // The third star is checked with == rather than >=, so it appears only when i is
            // exactly 3.
            if (i == 3) {
                actor3.setScale(10.0f)
                val alpha3: Action = Actions.alpha(0.0f)
                val visible3: Action =
                    Actions.visible(true)
                val delay3: Action =
                    Actions.delay(0.9f)
                val action3: Action = Actions.parallel(
                    Actions.alpha(
                        1.0f,
                        0.1f,
                        Interpolation.pow2In
                    ),
                    Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In)
                )
                val onShown3 = object : Runnable {
                    override fun run() {
                        SoundPlayer.play("game/sound.get.star3")
                        val light =
                            GameAssets.getInstance()
                                .particleCache.obtain("succLight", 1.0f)
                        light.setPosition(
                            actor3.getX(Align.center),
                            actor3.getY(Align.center)
                        )
                        ui.sideGroup.addActor(light)
                        GameHelpers.runAction(
                            ui.contentGroup,
                            "action_dialog/DialogShark"
                        )
                        if (rewardStars >= 3) {
                            addStar(actor3)
                        }
                    }
                }
                actor3.addAction(
                    Actions.sequence(
                        alpha3, visible3, delay3, action3, Actions.run(onShown3)
                    )
                )
            }
            // The continuation waits i * 0.8 s, for example 2.4 s for three stars, which is after
            // the third star lands at 0.9 + 0.2 = 1.1 s.
            if (runnable != null) {
                stage.addAction(
                    Actions.delay(
                        i * 0.8f,
                        Actions.run(runnable)
                    )
                )
                return
            }
            return
        }
        // With zero stars nothing animates and the continuation runs immediately.
        runnable?.run()
    }

    /**
     * Places five particle effects around fixed base points, each jittered by up to 50 units on
     * both axes, for example starA lands anywhere from (250, 450) to (350, 550).
     */
    private fun showSuccessAnimation() {
        val actor = GameAssets.getInstance().particleCache.obtain("starA", 1.0f)
        val actor2 = GameAssets.getInstance().particleCache.obtain("starB", 1.0f)
        val actor3 = GameAssets.getInstance().particleCache.obtain("starC", 1.0f)
        val actor4 = GameAssets.getInstance().particleCache.obtain("starD", 1.0f)
        val actor5 = GameAssets.getInstance().particleCache.obtain("starE", 1.0f)
        actor.setPosition(
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 300.0f,
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 500.0f
        )
        actor2.setPosition(
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 520.0f,
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 650.0f
        )
        actor3.setPosition(
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 200.0f,
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 800.0f
        )
        actor4.setPosition(
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 550.0f,
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 950.0f
        )
        actor5.setPosition(
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 100.0f,
            MathUtils.random(
                -50.0f,
                50.0f
            ) + 1050.0f
        )
        // Each effect is inserted directly after the background image, so all draw above it. Later
        // inserts sit closer to it, which gives the order bg, starE, starD, starC, starB, starA.
        stage.root.addActorAfter(ui.iconImage, actor)
        stage.root.addActorAfter(ui.iconImage, actor2)
        stage.root.addActorAfter(ui.iconImage, actor3)
        stage.root.addActorAfter(ui.iconImage, actor4)
        stage.root.addActorAfter(ui.iconImage, actor5)
    }

    /**
     * Shows the win-streak card only for win-streak levels. Below four streak levels it plays
     * enter, upgrade and flying, and switches from the current skin to the next one when the
     * upgrade animation fires its event. At four or more it shows skin "4" without an upgrade.
     */
    private fun showWinStreak() {
        if (view.board.levelData.isWinStreak) {
            ui.cardPanel4.isVisible = true
            val winStreakLevels = view.board.levelData.winStreakLevels
            var skin2: String? = ""
            var skin: String? = ""
            // Skin mapping: streak 1 goes from "1" to "2", 2 from "2" to "3", 3 from "3" to "4",
            // and any other value under 4 from "0" to "1".
            if (winStreakLevels < 4) {
                ui.cardPanel4.setAnimation("enter", false)
                val g2 =
                    ui.cardPanel4.setAnimationWithCallback("upgrade", false, null)
                ui.cardPanel4.setAnimationWithCallback("flying", true, null)
                if (winStreakLevels == 1) {
                    skin = "1"
                    skin2 = "2"
                } else if (winStreakLevels == 2) {
                    skin = "2"
                    skin2 = "3"
                } else if (winStreakLevels == 3) {
                    skin = "3"
                    skin2 = "4"
                } else {
                    skin = "0"
                    skin2 = "1"
                }
                ui.cardPanel4.setSkin(skin)
                // Copied into a val so the listener captures a fixed skin name.
                val skin3 = skin2
                // Switch to the next skin when the "upgrade" animation fires its event
                g2.listener = object : com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
                    override fun event(entry: com.esotericsoftware.spine.AnimationState.TrackEntry, event: Event) {
                        if ("upgrade" == event.data.name) {
                            ui.cardPanel4.setSkin(skin3)
                        }
                    }
                }
            } else if (winStreakLevels >= 4) {
                ui.cardPanel4.setAnimation("enter", false)
                ui.cardPanel4.setAnimationWithCallback("flying", true, null)
                ui.cardPanel4.setSkin("4")
            }
        }
    }

    /**
     * While checkWatchAd is set, the ad panel is shown each frame only if an ad is ready and fewer
     * than three boxes are open. An ad that loads late therefore makes the panel appear without
     * any other trigger.
     */
    override fun afterRender(f: Float) {
        super.afterRender(f)
        if (checkWatchAd) {
            if (!AdManager.isAdReady() || hasOpenedCount >= 3) {
                ui.listPanel.isVisible = false
            } else {
                ui.listPanel.isVisible = true
            }
        }
    }

    /**
     * The next button syncs the profile before leaving. The ad panel starts a rewarded ad whose
     * first callback logs and opens a box, and whose second callback restores the panel logic and
     * the next button.
     */
    override fun bindListeners() {
        ui.actionButton.addListener(object : ClickListener() {
            override fun clicked(inputEvent: InputEvent, f: Float, f11: Float) {
                SoundPlayer.play("common/sound.button.click")
                ProfileSync.syncFullProfile()
                if (checkComment()) {
                    showComment()
                } else {
                    goNext()
                }
            }
        })
        val clickListener4: ClickListener = object : ClickListener() {
            override fun clicked(inputEvent: InputEvent, f: Float, f11: Float) {
                SoundPlayer.play("common/sound.button.click")
                // Cleared first so afterRender does not re-show the ad panel while the ad is
                // playing.
                checkWatchAd = false
                ui.listPanel.isVisible = false
                ui.actionButton.isVisible = false
                AdManager.showRewardedAd(
                    object : Runnable {
                        override fun run() {
                            val str: String
                            // The event name is chosen from the count before doOpen raises it, so
                            // the first ad box after a first clear (count 1) logs as box 2.
                            if (hasOpenedCount == 0) {
                                str = "watch_ad_open_box_1"
                            } else {
                                if (hasOpenedCount == 1) {
                                    str = "watch_ad_open_box_2"
                                } else {
                                    if (hasOpenedCount == 2) {
                                        str = "watch_ad_open_box_3"
                                    } else {
                                        str = "watch_ad_open_box_1"
                                    }
                                }
                            }
                            AnalysisLog.log(str)
                            doOpen()
                        }
                    },
                    object : Runnable {
                        // Hands the ad panel back to afterRender and shows the next button again,
                        // leaving the opened-box count unchanged.
                        override fun run() {
                            checkWatchAd = true
                            ui.actionButton.isVisible = true
                        }
                    }
                )
            }
        }
        ui.listPanel.addListener(clickListener4)
    }

    /**
     * Resets the box and ad state, then copies the level result into fields. view must already
     * have been set through setContextMapInternal, because reading an unset lateinit field throws.
     */
    override fun initProperties() {
        super.initProperties()
        checkWatchAd = false
        hasOpenedCount = 0
        val boardData: LevelResult = view.board.boardData
        starNum = boardData.maxStars
        rewardCoins = boardData.firstPassReward
        rewardSavingCoins = boardData.bonusReward
        rewardStars = boardData.newStars
        currScore = boardData.score
    }

    /**
     * Binds the layout, looks up the named actors, sets the labels and hides every reward element.
     * It then slides the background into place and calls start when the slide ends.
     */
    override fun initScreenUIs() {
        AdManager.showBanner()
        super.setShowBannerBg(false)
        super.bindUI("ui/screen/success_screen.xml")
        val root = stage.root
        ui.titleLabel = root.findActor("coinLabel")
        ui.descLabel = root.findActor("scoreLabel")
        ui.valueLabel = root.findActor("levelLabel")
        ui.mainGroup = root.findActor("boxGroup")
        ui.coinGroup = root.findActor("coinGroup")
        ui.contentGroup = root.findActor("contentGroup")
        root.findActor<Group>("rewardGroup")
        ui.sideGroup = root.findActor("starGroup")
        ui.listPanel = root.findActor("open")
        ui.iconImage = root.findActor("bg")
        root.findActor<Image>("coin")
        ui.frameImage = root.findActor("star1")
        ui.shadowImage = root.findActor("star2")
        ui.markImage = root.findActor("star3")
        ui.actionButton = root.findActor("next")
        ui.cardPanel1 = root.findActor("box1")
        ui.cardPanel2 = root.findActor("box2")
        ui.cardPanel3 = root.findActor("box3")
        ui.cardPanel4 = root.findActor("winStreak")
        ui.valueLabel.setText(I18n.format2("vstring/game_level", view.board.level))
        ui.descLabel.setText(currScore)
        // The coin label starts at 0 because showIncrCoins parses it as an integer.
        ui.titleLabel.setText(0)
        ui.iconImage.setY(0.0f)
        ui.contentGroup.isVisible = false
        ui.mainGroup.isVisible = false
        ui.listPanel.isVisible = false
        ui.actionButton.isVisible = false
        ui.cardPanel4.isVisible = false
        // f is how far the top edge of the background sits above the stage top. For example, a
        // 1400-high background at y 0 on a 1280-high stage gives f = 120, so it moves down 120
        // over 0.4 s.
        val localToStageCoordinates = ui.iconImage.localToStageCoordinates(Vector2(0.0f, ui.iconImage.getHeight()))
        val f: Float = localToStageCoordinates.y - stage.height
        ui.iconImage.addAction(
            Actions.sequence(
                Actions.delay(0.1f),
                Actions.moveBy(0.0f, -f, 0.4f),
                Actions.run(object : Runnable {
                    override fun run() {
                        start()
                    }
                })
            )
        )
        // Interstitial ads are requested only for levels above 5.
        if (view.board.level > 5) {
            AdManager.showInterstitial()
        }
    }

    /**
     * view is assigned only when the map has the "view" key; otherwise it stays unset and later
     * reads of it fail.
     */
    override fun setContextMapInternal(map: Map<String, Any>) {
        if (map.containsKey("view")) {
            view = VUtil.getObjectValue(map, "view", null, BoardContext::class.java)
        }
    }

    /**
     * Runs the reward chain in order: the optional saving-coin dialog, then the star animation
     * together with the win-streak card, then rewardGifts after the stars finish.
     */
    fun start() {
        val runnable2: Runnable = object : Runnable {
            override fun run() {
                rewardGifts()
            }
        }
        val runnable1: Runnable = object : Runnable {
            override fun run() {
                showStarAnimation(starNum, runnable2)
                showWinStreak()
            }
        }
        if (rewardSavingCoins > 0) {
            rewardSavingCoins(runnable1)
        } else {
            runnable1.run()
        }
    }

    /**
     * Raises the opened-box count as soon as the dialog is built, then on close sets the box to
     * its open idle loop and runs every per-reward callback in order before the final
     * continuation.
     */
    private fun openRewardBox(box: SpineActor, list: List<Reward>, callbacks: List<Runnable>, runnable: Runnable?) {
        hasOpenedCount++
        val iDialog = RewardDialog().build(stage) as RewardDialog
        (iDialog.view.a as Group).isVisible = false
        iDialog.setRewards(list)
        (iDialog as BaseDialog).setCloseCallback(object : Runnable {
            override fun run() {
                box.setAnimation("idleOpen", true)
                // The loop variable shadows the parameter only inside the loop; the call after it
                // uses the runnable parameter.
                for (runnable in callbacks) {
                    runnable.run()
                }
                runnable?.run()
            }
        })
    }

    /**
     * Context map key used to pass the BoardContext into this screen.
     */
    companion object {
        const val key_view: String = "view"
    }
}
