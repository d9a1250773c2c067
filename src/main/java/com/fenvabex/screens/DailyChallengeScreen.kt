package com.fenvabex.screens

import com.fenvabex.frame.BaseDialog

import app.asset.GameAssets
import auth.AuthSession
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import com.fenvabex.frame.VUtil
import com.fenvabex.match3.core.entity.LevelDataDefinition
import com.fenvabex.match3.core.enums.LevelState
import com.fenvabex.match3.utils.LevelDataReaderAgent
import com.fenvabex.reward.RewardType
import com.fenvabex.ui.actors.LevelButton
import com.fenvabex.ui.actors.PlayerHeadView
import app.util.SoundPlayer
import app.util.UiHelper
import app.core.AdManager
import app.core.PlayerStore
import app.core.CountdownClock
import app.core.ProfileSync
import app.dialog2.PassConditionDialog
import app.dialog2.RewardDialog
import app.screens.success.ButtonPanel
import app.model3.Reward
import app.model3.RewardFactory
import navigation.MapNavigator
import app.items.RewardDialog as RewardPreview
import app.prefs.PrefStore
import app.ui.widgets.ImageLabelButton
import java.util.ArrayList
import java.util.Date

class DailyChallengeScreen : VScreen {
    var ui: ButtonPanel = ButtonPanel()

    var levelHeads: MutableList<LevelButton> = ArrayList()

    var preview: Actor? = null

    companion object {
        const val STATE_NOMAL = 0
        const val STATE_NOMAL_MOVE = 1
        const val STATE_FINISH_2_LEVELS_MOVE = 2
        const val STATE_FINISH_5_LEVELS_MOVE = 3
        const val STATE_FINISH_All_LEVELS = 4
        const val STATE_FINISH_ALL_LEVELS_MOVE = 5
        const val key_autoMoveToNextChallenge = "autoMoveToNextChallenge"
    }

    var finishCount: Int = 0
    var state: Int = 0
    var autoMoveToNextChallenge: Boolean = false
    private lateinit var gameUser: AuthSession
    @JvmField
    var canTouch: Boolean = false
    private lateinit var head: PlayerHeadView

    lateinit var levels: List<Int>


    constructor(game: VGame) : super(game) {
    }

    private fun autoMoveToLevel3() {
        val nextLevelActor: Actor = findActor("level3")
        val p = nextLevelActor.localToStageCoordinates(
            Vector2(nextLevelActor.width / 2f, 0f)
        )
        val newCanTouchAction = Actions.run { canTouch = true }
        head.addAction(
            Actions.sequence(
                Actions.moveTo(p.x - head.width / 2f, p.y, 0.5f),
                newCanTouchAction
            )
        )
    }

    private fun autoMoveToLevel6() {
        val nextLevelActor: Actor = findActor("level6")
        val p = nextLevelActor.localToStageCoordinates(
            Vector2(nextLevelActor.width / 2f, 0f)
        )

        val newCanTouchAction = Actions.run { canTouch = true }
        head.addAction(
            Actions.sequence(
                Actions.moveTo(p.x - head.width / 2f, p.y, 0.5f),
                newCanTouchAction
            )
        )
    }

    private fun checkAutoMoveToNextLevel() {
        var nextLevelActor: Actor? = null
        var action: RunnableAction? = null

        when (state) {
            STATE_NOMAL -> {

            }

            STATE_NOMAL_MOVE -> {
                nextLevelActor = findActor("level" + (finishCount + 1))
                action = Actions.run { canTouch = true }
            }

            STATE_FINISH_2_LEVELS_MOVE -> {
                nextLevelActor = ui.iconImage
                action = Actions.run {
                    canTouch = true
                    showReward1()
                }
            }

            STATE_FINISH_5_LEVELS_MOVE -> {
                nextLevelActor = ui.frameImage
                action = Actions.run {
                    canTouch = true
                    showReward2()
                }
            }

            STATE_FINISH_All_LEVELS -> {

            }

            STATE_FINISH_ALL_LEVELS_MOVE -> {
                nextLevelActor = ui.glowImage
                action = Actions.run {
                    canTouch = true
                    showReward3()
                }
            }
        }
        if (null != nextLevelActor && null != action) {
            val p = nextLevelActor.localToStageCoordinates(
                Vector2(nextLevelActor.width / 2f, 0f)
            )
            head.addAction(
                Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.moveTo(p.x - head.width / 2f, p.y, 0.5f),
                    action
                )
            )
        } else {
            canTouch = true
        }
    }

    private fun initState() {
        if (autoMoveToNextChallenge) {
            when (finishCount) {
                1, 3, 7, 8, 9, 0, 4, 6 -> state = STATE_NOMAL_MOVE
                2 -> state = STATE_FINISH_2_LEVELS_MOVE
                5 -> state = STATE_FINISH_5_LEVELS_MOVE
                10 -> state = STATE_FINISH_ALL_LEVELS_MOVE
                else -> {
                    state = STATE_FINISH_ALL_LEVELS_MOVE
                }
            }
        } else {
            if (finishCount >= 0 && finishCount < 10) {
                state = STATE_NOMAL
            } else if (finishCount >= 10) {
                state = STATE_FINISH_All_LEVELS
            }
        }
    }

    private fun positionHead() {
        var nextLevelActor: Actor? = null
        when (state) {
            STATE_NOMAL -> nextLevelActor = findActor("level" + (finishCount + 1))
            STATE_NOMAL_MOVE -> nextLevelActor = findActor("level" + finishCount)
            STATE_FINISH_2_LEVELS_MOVE -> nextLevelActor = findActor("level2")
            STATE_FINISH_5_LEVELS_MOVE -> nextLevelActor = findActor("level5")
            STATE_FINISH_All_LEVELS -> nextLevelActor = ui.frameImage
            STATE_FINISH_ALL_LEVELS_MOVE -> nextLevelActor = findActor("level10")
        }
        if (null != nextLevelActor) {
            val p = nextLevelActor.localToStageCoordinates(
                Vector2(nextLevelActor.width / 2f, 0f)
            )
            head.setPosition(p.x - head.width / 2f, p.y)
        }
    }

    private fun postProcessUI() {
        UiHelper.alignToStage(ui.footerLabel, stage, Align.top)
        UiHelper.alignToStage(ui.closeButton, stage, Align.topRight)
        UiHelper.alignToStage(ui.headerGroup, stage, Align.bottom)
        UiHelper.alignToStage(ui.contentGroup, stage, Align.bottom)
    }

    private fun refresh() {
        positionHead()

        checkAutoMoveToNextLevel()

        if (state == STATE_NOMAL || state == STATE_NOMAL_MOVE) {
            ui.contentGroup.isVisible = true
            ui.headerGroup.isVisible = false

            ui.iconImage.isVisible = true
            ui.frameImage.isVisible = true
            ui.glowImage.isVisible = true
            head.isVisible = true
            if (finishCount >= 2) {
                ui.iconImage.isVisible = false
            }
            if (finishCount >= 5) {
                ui.frameImage.isVisible = false
            }
        } else if (state == STATE_FINISH_2_LEVELS_MOVE) {
            ui.contentGroup.isVisible = true
            ui.headerGroup.isVisible = false

            ui.iconImage.isVisible = true
            ui.frameImage.isVisible = true
            ui.glowImage.isVisible = true
            head.isVisible = true
        } else if (state == STATE_FINISH_5_LEVELS_MOVE) {
            ui.contentGroup.isVisible = true
            ui.headerGroup.isVisible = false

            ui.iconImage.isVisible = false
            ui.frameImage.isVisible = true
            ui.glowImage.isVisible = true
            head.isVisible = true
        } else if (state == STATE_FINISH_All_LEVELS) {
            ui.contentGroup.isVisible = false
            ui.headerGroup.isVisible = true

            ui.iconImage.isVisible = false
            ui.frameImage.isVisible = false
            ui.glowImage.isVisible = false
            head.isVisible = false
        } else if (state == STATE_FINISH_ALL_LEVELS_MOVE) {
            ui.contentGroup.isVisible = true
            ui.headerGroup.isVisible = false

            ui.iconImage.isVisible = false
            ui.frameImage.isVisible = false
            ui.glowImage.isVisible = true
            head.isVisible = true
        }

        var levelStar: LevelButton? = null

        for (button in levelHeads) {
            button.setLevelState(LevelState.hasPass)
        }
        if (state != STATE_FINISH_All_LEVELS && state != STATE_FINISH_ALL_LEVELS_MOVE) {
            for (i in (finishCount + 2)..10) {
                levelStar = findActor("level" + i) as LevelButton?
                if (null != levelStar) {
                    levelStar.setLevelState(LevelState.lock)
                }
            }
            levelStar = findActor("level" + (finishCount + 1)) as LevelButton?
            if (null != levelStar) {
                levelStar.setLevelState(LevelState.current)
            }
        } else {
            for (i in 1..10) {
                levelStar = findActor("level" + i) as LevelButton?
                if (null != levelStar) {
                    levelStar.setLevelState(LevelState.hasPass)
                }
            }
        }
    }

    private fun showPassConditionDialog(i: Int) {
        if (!canTouch) return
        if (state != STATE_FINISH_All_LEVELS && state != STATE_FINISH_ALL_LEVELS_MOVE && i == finishCount) {
            try {
                val levelNo = levels.get(i)
                val levelData: LevelDataDefinition = LevelDataReaderAgent.getLevelData(levelNo)
                levelData.fromScreen = getFrom()
                levelData.isDailyChallenge = true
                val callback: java.lang.Runnable = Runnable { }
                val dialog: PassConditionDialog = PassConditionDialog(levelData)
                (dialog.build(stage) as BaseDialog).setCloseCallback(callback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showPrevReward(rewardImage: Actor, rewards: List<Reward>) {
        var previewActor: Actor? = `$`("previewActor")
        if (null != previewActor) {
            if (previewActor.getParent() != null) {
                previewActor.clearActions()
                previewActor.remove()
            }
        }

        previewActor = RewardPreview(rewards)

        previewActor.name = "previewActor"
        val p = rewardImage.localToStageCoordinates(Vector2(rewardImage.width / 2, rewardImage.height))
        previewActor.setPosition(p.x, p.y + 100f, Align.center)
        stage.addActor(previewActor)
        previewActor.keepOnScreen()
        previewActor.setColor(Color.CLEAR)

        previewActor.addAction(
            Actions.sequence(
                GameAssets.getInstance().musicCache.getAction("action_dialog/ToastDialogShow"),
                Actions.removeActor()
            )
        )
    }

    private fun showReward1() {
        val rewards = ArrayList<Reward>()
        rewards.add(Reward(RewardType.coin, 50))
        preview = RewardPreview(rewards)
        val dialog = RewardDialog().build(stage) as RewardDialog
        dialog.setRewards(rewards)
        (dialog as BaseDialog).setCloseCallback(object : java.lang.Runnable {
            override fun run() {
                ui.iconImage.isVisible = false
                ProfileSync.syncFullProfile()
                autoMoveToLevel3()
            }
        })
    }

    private fun showReward2() {
        val rewards = ArrayList<Reward>()
        rewards.add(Reward(RewardType.coin, 150))
        preview = RewardPreview(rewards)
        val dialog = RewardDialog().build(stage) as RewardDialog
        dialog.setRewards(rewards)
        (dialog as BaseDialog).setCloseCallback(object : java.lang.Runnable {
            override fun run() {
                ui.frameImage.isVisible = false
                ProfileSync.syncFullProfile()
                autoMoveToLevel6()
            }
        })
    }

    private fun showReward3() {
        val rewards = RewardFactory.getSmallChestRewards()

        preview = RewardPreview(rewards)
        val dialog = RewardDialog().build(stage) as RewardDialog
        dialog.setRewards(rewards)
        (dialog as BaseDialog).setCloseCallback(object : java.lang.Runnable {
            override fun run() {
                ui.glowImage.isVisible = false
                head.isVisible = false
                ProfileSync.syncFullProfile()
                ui.contentGroup.isVisible = false
                ui.headerGroup.isVisible = true
            }
        })
    }

    public override fun initProperties() {
        super.initProperties()

        val today = CountdownClock.getInstance().dateFormater.format(Date())
        val store: PrefStore = CountdownClock.getInstance().settings
        val levelDateStr = store.getString("dailyChallengeDate", null)
        var isNeedCreateNewChallenge = false
        var levelList: ArrayList<Int>? = null
        if (null != levelDateStr && !levelDateStr.isEmpty() && today == levelDateStr) {
            val levelsStr = store.getString("dailyChallengeList", null)
            if (null != levelsStr && !levelsStr.isEmpty()) {
                val levels = levelsStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                levelList = ArrayList()
                for (levelStr in levels) {
                    val level = levelStr.toInt()
                    levelList.add(level)
                }
            }
            if (null == levelList || levelList.size != 10) {
                isNeedCreateNewChallenge = true
            }
        } else {
            isNeedCreateNewChallenge = true
        }

        if (isNeedCreateNewChallenge || null == levelList) {
            levelList = ArrayList<Int>()
            val smallList = ArrayList<Int>()
            // Pick one random level from each of ten equal ranges starting at level 20, capped at 5300
            val max = 5300 - 20
            val partMaxLevel = (max / 10.0).toInt()
            for (i in 0..9) {
                smallList.clear()

                var level = i * partMaxLevel + 20
                val endLevel = (i + 1) * partMaxLevel + 20
                while (level < endLevel) {
                    if (level > 5300) break
                    smallList.add(level)
                    level++
                }
                val randIndex = MathUtils.random(0, smallList.size - 1)
                val selectedLevel = smallList.get(randIndex)
                levelList.add(selectedLevel)
            }

            var newLevels = ""
            for (i in levelList) {
                newLevels += i.toString() + ","
            }
            store.putString("dailyChallengeList", newLevels.substring(0, newLevels.length - 1), false)
            store.putInteger("dailyChallengeFinishedCount", 0, false)
            store.putString("dailyChallengeDate", today, true)
        }
        levels = levelList!!
        finishCount = CountdownClock.getInstance().settings.getInteger("dailyChallengeFinishedCount")

        initState()
    }

    public override fun initScreenUIs() {
        AdManager.hideBanner()

        super.setShowBannerBg(false)
        super.bindUI("ui/screen/daily_challenge_screen.xml")

        ui.titleLabel = stage.root.findActor("nextTimeLabel")
        ui.countLabel = stage.root.findActor("timeLabel")
        val gp: Group = stage.root.findActor("contentGroup")
        ui.headerGroup = stage.root.findActor("finishGroup")
        ui.contentGroup = stage.root.findActor("timeGroup")

        val level1Image: Image = stage.root.findActor("level1")
        val level11Image: Image = stage.root.findActor("level10")
        val level2Image: Image = stage.root.findActor("level2")
        val level3Image: Image = stage.root.findActor("level3")
        val level4Image: Image = stage.root.findActor("level4")
        val level5Image: Image = stage.root.findActor("level5")
        val level6Image: Image = stage.root.findActor("level6")
        val level7Image: Image = stage.root.findActor("level7")
        val level8Image: Image = stage.root.findActor("level8")
        val level9Image: Image = stage.root.findActor("level9")

        ui.iconImage = stage.root.findActor("reward1")
        ui.frameImage = stage.root.findActor("reward2")
        ui.glowImage = stage.root.findActor("reward3")
        ui.closeButton = stage.root.findActor("close")
        ui.actionButton = stage.root.findActor("challenge")
        val finishedButton: ImageLabelButton = stage.root.findActor("finished")
        ui.footerLabel = stage.root.findActor("title")


        for (i in 1..10) {
            val levelImageActor: Actor = findActor("level" + i)
            val level = levels.get(i - 1)
            val levelActor = LevelButton(
                level,
                i,
                0,
                LevelState.lock
            )
            levelActor.name = "level" + i
            levelActor.setPosition(levelImageActor.x, levelImageActor.y)
            levelImageActor.getParent().addActor(levelActor)
            levelImageActor.remove()
            levelHeads.add(levelActor)
        }

        gameUser = PlayerStore.getInstance().buildGameState()
        head = PlayerHeadView(gameUser)
        head.setTouchable(Touchable.disabled)
        addActor(head)

        refresh()

        postProcessUI()
    }

    override fun bindListeners() {
        ui.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                if (getFrom() == 1) {
                    MapNavigator.navigate(null)
                } else {
                    game.goScreen(LevelScreen::class.java)
                }
            }
        })
        ui.iconImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                val rewards = ArrayList<Reward>()
                rewards.add(Reward(RewardType.coin, 50))
                showPrevReward(ui.iconImage, rewards)
            }
        })
        ui.frameImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                val rewards = ArrayList<Reward>()
                rewards.add(Reward(RewardType.coin, 150))
                showPrevReward(ui.frameImage, rewards)
            }
        })
        ui.glowImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                showPrevReward(ui.glowImage, RewardFactory.getSmallChestRewards())
            }
        })
        ui.actionButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                showPassConditionDialog(finishCount)
            }
        })

        for (i in 1..10) {
            val index = i - 1
            val levelActor: Actor = findActor("level" + i)
            levelActor.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    showPassConditionDialog(index)
                }
            })
        }
    }

    override fun afterRender(dt: Float) {
        ui.countLabel!!.setText(CountdownClock.getInstance().remainingTimeToday())
        ui.titleLabel!!.setText(CountdownClock.getInstance().remainingTimeToday())
    }

    override fun setContextMapInternal(map: Map<String, Any>) {
        if (map.containsKey(DailyChallengeScreen.key_autoMoveToNextChallenge)) {
            autoMoveToNextChallenge =
                VUtil.getBooleanValue(map, key_autoMoveToNextChallenge, false)
        }
    }
}
