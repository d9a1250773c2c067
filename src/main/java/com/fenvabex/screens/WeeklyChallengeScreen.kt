package com.fenvabex.screens

import com.fenvabex.frame.BaseDialog

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.entities.BuyCoinType
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import com.fenvabex.match3.utils.LevelDataReaderAgent
import com.fenvabex.ui.commons.FlyActorsEffect
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader
import wrappers.IntWrapper
import msg.CellUtil
import app.model3.Reward
import app.model3.WeeklyReward
import app.items.RewardDialog as ItemRewardDialog
import app.dialog2.NeedMoreTicketsDialog
import app.dialog2.PassConditionDialog
import app.dialog2.PlayDialog
import app.dialog2.RewardDialog
import app.dialog2.WeeklyChallengeLevelUpDialog
import app.screens.success.CounterPanel
import app.screens.success.DialogPanel
import app.screens.success.SettingsPanel
import app.screens.success.TimerPanel
import app.core.AdManager
import app.core.PlayerStore
import app.core.WeeklyRewardManager
import actions.CurveMoveAction
import app.asset.GameAssets
import app.assets.GameSupport
import navigation.MapNavigator
import app.billing.BillingServiceImpl
import app.text.I18n
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import kotlin.math.max

class WeeklyChallengeScreen(game: VGame) : VScreen(game) {
    private var ui = SettingsPanel()
    private var items: MutableList<LevelRewardItem> = mutableListOf()
    private var pane: ScrollPane? = null
    private var table: Table? = null
    private var nextPlayLevel: Int = 0
    override fun initProperties() {
        super.initProperties()
        val weeklyRewardManager = WeeklyRewardManager.getInstance()
        val isWeeklyChallengeDay = WeeklyRewardManager.isWeeklyChallengeDay()
        if (isWeeklyChallengeDay && WeeklyRewardManager.isWeeklyChallengeUnlocked()) {
            val settings = weeklyRewardManager.settings
            val weeklyChallengeStartDate0 = settings.getString("weeklyChallengeStartDate", null)
            var weeklyChallengeList0: ArrayList<Int>? = null
            var reGenChallengeList = true
            try {
                if (kotlin.jvm.internal.GameHelpers.hasText(weeklyChallengeStartDate0)) {
                    val dateFormat = weeklyRewardManager.dateFormat
                    val startDate = dateFormat.parse(weeklyChallengeStartDate0)
                    val timeDis = System.currentTimeMillis() - startDate.time
                    if (timeDis > 518400000L) {
                        reGenChallengeList = true
                    } else {
                        val weeklyChallengeList0Str = settings.getString("weeklyChallengeList", null)
                        if (kotlin.jvm.internal.GameHelpers.hasText(weeklyChallengeList0Str)) {
                            val arr = weeklyChallengeList0Str.split(",")
                            val data0 = ArrayList<Int>()
                            for (item in arr) {
                                data0.add(item.toInt())
                            }
                            weeklyChallengeList0 = data0
                        }
                        reGenChallengeList = weeklyChallengeList0 == null || weeklyChallengeList0.size != 100
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                reGenChallengeList = true
            }

            if (reGenChallengeList || weeklyChallengeList0 == null) {
                weeklyChallengeList0 = ArrayList()
                //初始化随机关卡列表
                val levelGroup = ArrayList<Int>()
                for (i in 0..<100) {
                    levelGroup.clear()
                    val levelIntervalLen = ((5300 - 100) / 100)
                    val minLevel = 100 + i * levelIntervalLen
                    val maxLevel = 100 + (i + 1) * levelIntervalLen
                    for (v in minLevel..<maxLevel) {
                        if (v <= 5300) {
                            levelGroup.add(v)
                        }
                    }
                    val randomLevel = levelGroup[MathUtils.random(0, levelGroup.size - 1)]
                    weeklyChallengeList0.add(randomLevel)
                }

                val challengeListArrSb = StringBuilder()
                for (i in weeklyChallengeList0) {
                    challengeListArrSb.append("$i,")
                }

                val challengeListArrStr = challengeListArrSb.substring(0, challengeListArrSb.length - 1)

                settings.putInteger("weeklyChallengeHappyValue", 0, false)
                settings.putInteger("weeklyChallengeWillAddHappyValue",0,false)
                settings.putInteger("weeklyChallengeLevel",0,false)
                settings.setBoolean("weeklyChallengeIsGold", false)
                settings.putString("weeklyChallengeList", challengeListArrStr, false)
                settings.putInteger("weeklyChallengeFinishedCount", 0, false)

                val weekday = WeeklyRewardManager.getWeekdayIndex(Date())
                val now = Calendar.getInstance()
                when (weekday) {
                    1 -> {
                        now.timeInMillis = System.currentTimeMillis()
                    }
                    2 -> {
                        now.timeInMillis = System.currentTimeMillis() - 86400000L
                    }
                    3 -> {
                        now.timeInMillis = System.currentTimeMillis() - 172800000L
                    }
                    4 -> {
                        now.timeInMillis = System.currentTimeMillis() - 259200000L
                    }
                    5 -> {
                        now.timeInMillis = System.currentTimeMillis() - 345600000L
                    }
                }

                now[Calendar.HOUR_OF_DAY] = 0
                now[Calendar.MINUTE] = 0
                now[Calendar.SECOND] = 0

                settings.putString("weeklyChallengeStartDate", weeklyRewardManager.dateFormat.format(now.time), true)
            }

            var curChallengeLevel = settings.getInteger("weeklyChallengeFinishedCount")
            if (curChallengeLevel >= weeklyChallengeList0!!.size) {
                curChallengeLevel = 0
            }
            nextPlayLevel = weeklyChallengeList0[curChallengeLevel]
        } else {
            nextPlayLevel = 0
        }
        items = mutableListOf()
    }

    override fun initScreenUIs() {
        AdManager.prepare()
        setShowBannerBg(false)
        bindUI("ui/screen/weekly_challenge_screen.xml")

        //region UI绑定
        val stage = stage
        val root = stage.root
        ui.levelLabel = root.findActor("levelLabel")
        ui.numLabel = root.findActor("numLabel")
        ui.progressLabel = root.findActor("progressLabel")
        ui.ticketLabel = root.findActor("ticketLabel")
        ui.timeLabel = root.findActor("timeLabel")
        ui.contentGroup = root.findActor("contentGroup")
        ui.finishedGroup = root.findActor("finisheddGroup")
        ui.notOpenGroup = root.findActor("notOpenGroup")
        ui.progressGroup = root.findActor("progressGroup")
        ui.rewardGroup = root.findActor("rewardGroup")
        ui.timeGroup = root.findActor("timeGroup")
        ui.titleGroup = root.findActor("titleGroup")
        ui.topGroup = root.findActor("topGroup")
        ui.happyIcon = root.findActor("happyIcon")
        ui.loading = root.findActor("loading")
        ui.reflectElf = root.findActor("reflectElf")
        ui.close = root.findActor("close")
        ui.how = root.findActor("how")
        ui.active = root.findActor("active")
        ui.goldTicket = root.findActor("goldTicket")
        ui.play = root.findActor("play")
        ui.progressBar = root.findActor("progressBar")
        //endregion

        postProcessUI()

        ui.ticketLabel.setText(PlayerStore.getInstance().ticket)
        //region 滚动框
        ui.contentGroup.height = ui.topGroup.getY() - ui.timeGroup.getY(Align.top)
        ui.contentGroup.y = ui.timeGroup.getY(Align.top)
        table = Table()
        pane = ScrollPane(table)
        pane!!.setScrollingDisabled(true, false)
        pane!!.setSize(ui!!.contentGroup.width, ui!!.contentGroup.height)
        pane!!.setPosition(0f, 0f)
        ui!!.contentGroup.addActor(pane)
        //endregion

        initItems()
        setHappyValue()

        //处理UI显示逻辑
        ui.active.setVisible(false)
        ui.notOpenGroup.setVisible(false) //未开启
        ui.timeGroup.setVisible(false) //挑战中
        ui.finishedGroup.setVisible(false) //已完成
        ui.progressGroup.setVisible(false) //进度条

        if (nextPlayLevel > 0) {
            // 开启中
            ui.progressGroup.setVisible(true) //进度条
            if (!WeeklyRewardManager.getInstance().isGoldChallenge) {
                ui.active.setVisible(true)
            }

            if (WeeklyRewardManager.getInstance().challengeLevel >= 10) {
                ui.finishedGroup.setVisible(true) //已完成
            } else {
                ui.timeGroup.setVisible(true) //挑战中
                checkAddHappyValue()
            }
        } else {
            ui.notOpenGroup.setVisible(true) //未开启
        }
    }

    private fun postProcessUI() {
        UiHelper.alignToStage(ui.how,stage, 10) //how
        UiHelper.alignToStage(ui.close,stage, 18) //关闭
        UiHelper.alignToStage(ui.titleGroup,stage, 2) //titleGroup
        UiHelper.alignToStage(ui.timeGroup,stage, 4) //timeGroup
        UiHelper.alignToStage(ui.notOpenGroup,stage, 4) //notOpenGroup
        UiHelper.alignToStage(ui.finishedGroup,stage, 4) //已完成
    }

    override fun bindListeners() {
        ui.close.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                if (from == 1) {
                    MapNavigator.navigate(null)
                } else {
                    game.goScreen(LevelScreen::class.java)
                }
            }
        })

        ui.how.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val playDialog = PlayDialog("ui/help/help_weekly_challenge2.xml")
                playDialog.build<PlayDialog>(stage)
            }
        })

        ui.play.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                if (PlayerStore.getInstance().ticket > 0) {
                    showPassConditionDialog()
                } else {
                    val dialog = NeedMoreTicketsDialog()
                    val dlg = dialog.build(stage) as NeedMoreTicketsDialog
                    (dlg as BaseDialog).setCloseCallback(
                        {
                            game.goScreen(LevelScreen::class.java)
                        }
                    )
                }
            }
        })

        ui.active.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                activeGold()
            }
        })

        ui.goldTicket.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                activeGold()
            }
        })
    }

    private fun checkAddHappyValue() {
        val weeklyChallengeWillAddHappyValue = WeeklyRewardManager.getInstance().settings.getInteger("weeklyChallengeWillAddHappyValue")
        if (weeklyChallengeWillAddHappyValue > 0) {
            setCanTouch(false)
            hideContent()
            addHappyValue(weeklyChallengeWillAddHappyValue)
        } else {
            setCanTouch(true)
        }
    }

    private fun showRewardAndLevelUp() {
        val closeCallback = Runnable {
            val weeklyRewardManager = WeeklyRewardManager.getInstance()
            val challengeLevel = weeklyRewardManager.challengeLevel;

            var index = challengeLevel
            index = MathUtils.clamp(index, 0, 9)
            val currLevelTotalHappyValue = WeeklyRewardManager.challengeThresholds[index]

            var settings = weeklyRewardManager.settings
            settings.putInteger("weeklyChallengeLevel",challengeLevel + 1,false)
            settings.flush()

            val weeklyChallengeHappyValue = max(weeklyRewardManager.settings.getInteger("weeklyChallengeHappyValue") - currLevelTotalHappyValue, 0)
            settings = weeklyRewardManager.settings
            settings.putInteger("weeklyChallengeHappyValue",weeklyChallengeHappyValue,false)
            settings.flush()

            setHappyValue()
            showContent()
        }

        val weeklyRewardManager = WeeklyRewardManager.getInstance()
        var index = MathUtils.clamp(weeklyRewardManager.challengeLevel, 0, weeklyRewardManager.goldRewards.size - 1)
        var reward = weeklyRewardManager.goldRewards[index] as WeeklyReward
        var rewards: MutableList<Reward> = reward.rewards

        var normalReward = weeklyRewardManager.normalRewards[index] as WeeklyReward
        val normalRewards: MutableList<Reward> = normalReward.rewards

        if (weeklyRewardManager.isGoldChallenge) {
            rewards = ArrayList(rewards)
            rewards.addAll(normalRewards)
        } else {
            rewards = normalRewards
        }

        val level = WeeklyRewardManager.getInstance().challengeLevel + 1
        val dlg = WeeklyChallengeLevelUpDialog(0)
        dlg.view = TimerPanel()
        dlg.rewardActors = ArrayList<Any>()
        dlg.levelNumber = level
        dlg.rewards = rewards
        if (rewards.size == 1) {
            dlg.cards = ArrayList(Arrays.asList(*WeeklyChallengeLevelUpDialog.positionsFor1))
        } else if (rewards.size == 2) {
            dlg.cards = ArrayList(Arrays.asList(*WeeklyChallengeLevelUpDialog.positionsFor2))
        } else if (rewards.size == 3) {
            dlg.cards = ArrayList(Arrays.asList(*WeeklyChallengeLevelUpDialog.positionsFor3))
        } else if (rewards.size == 4) {
            dlg.cards = ArrayList(Arrays.asList(*WeeklyChallengeLevelUpDialog.positionsFor4))
        } else if (rewards.size == 5) {
            dlg.cards = ArrayList(Arrays.asList(*WeeklyChallengeLevelUpDialog.positionsFor5))
        } else if (rewards.size >= 6) {
            dlg.cards = ArrayList(Arrays.asList(*WeeklyChallengeLevelUpDialog.positionsFor6))
        }
        SoundPlayer.play("game/sound.level.up")
        val dialog = dlg.build(stage) as WeeklyChallengeLevelUpDialog
        (dialog as BaseDialog).setCloseCallback(closeCallback)
        setCanTouch(true)
    }

    private fun addHappyValue(value: Int) {
        ui.numLabel.setText(value)
        ui.rewardGroup.setVisible(true)

        val currHappyValue = WeeklyRewardManager.getInstance().settings.getInteger("weeklyChallengeHappyValue")

        val index = MathUtils.clamp(WeeklyRewardManager.getInstance().challengeLevel, 0, 9)
        val currLevelTotalHappyValue = WeeklyRewardManager.challengeThresholds[index]

        val happyValue = currHappyValue + value

        val settings = WeeklyRewardManager.getInstance().settings
        settings.putInteger("weeklyChallengeHappyValue",happyValue,false)
        settings.flush()

        val callback = Runnable {
            val settings02 = WeeklyRewardManager.getInstance().settings
            settings02.putInteger("weeklyChallengeWillAddHappyValue",0,false)
            settings02.flush()

            if (happyValue >= currLevelTotalHappyValue) {
                showRewardAndLevelUp()
            } else {
                showContent()
                setCanTouch(true)
            }
        }

        showAddHappyValue(
            value,
            callback
        )
    }

    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        ui.timeLabel.setText(WeeklyRewardManager.getRemainingTimeText())
    }

    private fun initItems() {
        for (i in 0..<10) {
            val item = LevelRewardItem(i + 1)
            table!!.row()
            table!!.add(item)
            items.add(item)
        }
        scrollToCurr()
    }

    private fun refreshItems() {
        for (item in items) {
            item.refresh()
        }
        scrollToCurr()
    }

    private fun scrollToCurr() {
        val currLevel = MathUtils.clamp(
            WeeklyRewardManager.getInstance().challengeLevel, 0, items.size - 1
        )
        val toy =
            items[currLevel].height * (items.size - currLevel) - pane!!.height / 2f

        pane!!.addAction(Actions.delay(0.5f, Actions.run { pane!!.scrollTo(0f, toy, pane!!.width, pane!!.height) }))
    }

    private fun setHappyValue() {
        val weeklyRewardManager = WeeklyRewardManager.getInstance();
        val currLevel = weeklyRewardManager.challengeLevel

        val list = WeeklyRewardManager.challengeThresholds
        if (currLevel >= 10) {
            val currLevelTotalHappyValue = list[MathUtils.clamp(
                9, 0, 9
            )]

            ui.progressBar.progress = currLevelTotalHappyValue.toFloat()
            ui.progressBar.max = currLevelTotalHappyValue.toFloat()
            ui.progressLabel.setText((ui.progressBar.progress).toInt().toString() + "/" + (ui.progressBar.max).toInt().toString())
            ui.levelLabel.setText(10)
        } else {
            val currHappyValue =
                weeklyRewardManager.settings.getInteger("weeklyChallengeHappyValue")
            val currLevelTotalHappyValue = list[MathUtils.clamp(
                weeklyRewardManager.challengeLevel,
                0,
                9
            )]

            ui.progressBar.progress = currHappyValue.toFloat()
            ui.progressBar.max = currLevelTotalHappyValue.toFloat()
            ui.progressLabel.setText((ui.progressBar.progress).toInt().toString() + "/" + (ui.progressBar.max).toInt().toString())
            var displayLevel = 10
            val nextLevel = weeklyRewardManager.challengeLevel + 1
            if (nextLevel <= 10) {
                displayLevel = nextLevel
            }
            ui.levelLabel.setText(displayLevel)

            if (displayLevel > 100) {
                ui.levelLabel.setFontScale(0.85f)
            }
        }
    }

    private fun activeGold() {
        if (WeeklyRewardManager.getInstance().isGoldChallenge) {
            return
        }
        if (WeeklyRewardManager.isWeeklyChallengeUnlocked()) {
            if (WeeklyRewardManager.isWeeklyChallengeDay()) {
                SoundPlayer.play("common/sound.button.click")
                val buyType = BuyCoinType.goldCoupon.produceId

                val callback = object : LorroLixCallback {
                    override fun callback(callbackData: LorroLixCallback.CallbackData) {
                        Gdx.app.postRunnable(object: Runnable {
                            override fun run() {
                                hideLoading()

                                if (callbackData.result) {
                                    ui.active.setVisible(false)
                                    val settings = WeeklyRewardManager.getInstance().settings
                                    settings.putBoolean("weeklyChallengeIsGold",true,true)

                                    showBuyGoldReward()
                                } else {
                                    CellUtil.toast(I18n.get2("vstring/msg_buy_failed")).show(stage)
                                }
                            }
                        })
                    }
                }
                showLoading()

                val billingService = LorroLix.billingService
                if (billingService != null) {
                    (billingService as BillingServiceImpl).purchase(buyType, callback) //购买金券
                }
            }
        }
    }

    private fun showBuyGoldReward() {
        val index = MathUtils.clamp(WeeklyRewardManager.getInstance().challengeLevel, 0, items.size - 1)
        val allList: MutableList<MutableList<Reward?>?> = ArrayList<MutableList<Reward?>?>()
        for (i in 0..<index) {
            val goldRewards = WeeklyRewardManager.getInstance().goldRewards
            val goldReward =
                goldRewards[MathUtils.clamp(i, 0, goldRewards.size - 1)] as WeeklyReward
            allList.add(goldReward.rewards)
        }

        showReward(allList,
            object : Runnable {
                override fun run() {
                    refreshItems()
                }
            }
        )
    }

    private fun hideContent() {
        ui.contentGroup.setVisible(false)
        ui.timeGroup.setVisible(false) //挑战中
    }

    private fun showContent() {
        ui.contentGroup.setVisible(true)
        ui.timeGroup.setVisible(true)
        refreshItems()
    }

    private fun showAddHappyValue(value: Int, finishCallback: Runnable?) {
        var pp1 = ui.reflectElf.localToStageCoordinates(
            Vector2(
                ui.reflectElf.width / 2,
                ui.reflectElf.height / 2
            )
        )
        var pp2 = ui.happyIcon.localToStageCoordinates(
            Vector2(
                ui.happyIcon.width / 2,
                ui.happyIcon.height / 2
            )
        )
        val start = pp1
        val end = pp2
        val intervalTime = if (value <= 10) 0.15f else 0.1f
        val moveTime = if (value <= 10) 0.7f else 0.5f

        val effect: FlyActorsEffect = object : FlyActorsEffect(value) {
            override fun getObject(): Actor {
                val image = GameAssets.getInstance().stringCache.createImage("weekly/reflectElf")
                image.setSize(186f, 186f)
                return image
            }

            override fun getMoveAction(): Action {
                val endVec = this.endVec
                val moveTime = this.moveTime
                val endVecX = endVec.x
                val endVecY = endVec.y

                val curveMoveAction: CurveMoveAction =
                    GameSupport.obtainPooled(
                        CurveMoveAction::class.java
                    ) as CurveMoveAction
                curveMoveAction.setPosition(endVecX, endVecY, Align.center)
                curveMoveAction.setDuration(moveTime)
                curveMoveAction.curve = -100F
                curveMoveAction.setInterpolation(null)

                return Actions.parallel(Actions.scaleTo(0.4f, 0.4f, moveTime), curveMoveAction)
            }

            override fun getSound(): String = "common/sound.coin"
        }
            .setStartVec(start)
            .setEndVec(end)
            .setIntervalTime(intervalTime)
            .setMoveTime(moveTime)
            .setDelayTime(1f)

        val intWrapper = IntWrapper((ui.progressBar.progress).toInt())
        effect.setPerRunnable(object : FlyActorsEffect.IndexRunnable {
            override fun run(count: Int) {
                ui.progressBar.progress = ui.progressBar.progress + 1
                intWrapper.value++
                ui.progressLabel.setText((intWrapper.value).toString() + "/" + (ui.progressBar.max).toInt().toString())
            }
        })
        effect.setFinishRunnable(object : Runnable {
            override fun run() {
                ui.rewardGroup.addAction(Actions.sequence(Actions.alpha(0f, 0.2f)))
                finishCallback?.run()
            }
        })
        effect.start(stage)
    }

    private fun showLoading() {
        ui.loading.setVisible(true)
        setCanTouch(false)
    }

    private fun hideLoading() {
        ui.loading.setVisible(false)
        setCanTouch(true)
    }

    private fun showPassConditionDialog() {
        try {
            val levelData = LevelDataReaderAgent.getLevelData(nextPlayLevel)

            levelData.setFromScreen(this.from)
            levelData.setWeekChallenge(true)

            val closeCallback = Runnable {
            }

            val dlg = PassConditionDialog(levelData)
            val dialog  =dlg.build(stage) as PassConditionDialog
            (dialog as BaseDialog).setCloseCallback(closeCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPrevReward(parent: Actor, data: MutableList<Reward>?) {
        val actorKeyName = "previewActor"
        // 移除之前的
        var prevActor: Actor? = `$`(actorKeyName)
        if (prevActor != null && prevActor.parent != null) {
            prevActor.clearActions()
            prevActor.remove()
        }
        val rewardDialog = ItemRewardDialog(data)
        rewardDialog.setName(actorKeyName)
        val vec = parent.localToStageCoordinates(Vector2(parent.width / 2, parent.height))
        rewardDialog.setPosition(vec.x, vec.y + 100, Align.center)
        stage.addActor(rewardDialog)
        rewardDialog.keepOnScreen()
        rewardDialog.color = Color.CLEAR
        val showAction = GameAssets.getInstance().musicCache.getAction("action_dialog/ToastDialogShow")
        rewardDialog.addAction(
            Actions.sequence(
                showAction, Actions.removeActor()
            )
        )
    }

    private fun showReward(data: MutableList<MutableList<Reward?>?>?, callback: Runnable?) {
        if (data!!.isNotEmpty()) {
            val curr: MutableList<Reward?>? = data.removeAt(0)
            val callback2 = Runnable {
                showReward(data, callback)
            }

            val dialog = RewardDialog().build(stage) as RewardDialog
            dialog.setRewards(curr)
            (dialog as BaseDialog).setCloseCallback(callback2)
        } else {
            callback?.run()
        }
    }

    inner class LevelRewardItem(var level: Int) : Group() {
        lateinit var item1: WeeklyChallengeRewardItem
        lateinit var item2: WeeklyChallengeRewardItem
        var ui = DialogPanel()

        private var reward1: WeeklyReward
        private var reward2: WeeklyReward

        init {
            val gold = WeeklyRewardManager.getInstance().goldRewards
            val normal = WeeklyRewardManager.getInstance().normalRewards
            val arr = mutableListOf(
                gold[level - 1] as WeeklyReward,
                normal[level - 1] as WeeklyReward
            )
            reward1 = arr[0]
            reward2 = arr[1]

            bindUI()
            initUI()
            refresh()
        }

        fun bindUI() {
            UiLoader.load(this,"weeklyLevelRewardItem")

            ui.levelLabel = findActor("levelLabel")
            ui.lockGroup = findActor("lockGroup")
            ui.rewardGroup1 = findActor("rewardGroup1")
            ui.rewardGroup2 = findActor("rewardGroup2")
            ui.levelBg = findActor("levelBg")
            val lockIcon = findActor<Image>("lock")
        }

        fun initUI() {
            ui!!.levelLabel.setText(level)
            item1 = WeeklyChallengeRewardItem(reward1)
            item2 = WeeklyChallengeRewardItem(reward2)
            ui!!.rewardGroup1.addActor(item1)
            ui!!.rewardGroup2.addActor(item2)
        }

        fun refresh() {
            item1.refresh()
            item2.refresh()

            val weeklyRewardManager = WeeklyRewardManager.getInstance()
            if (WeeklyRewardManager.isWeeklyChallengeDay() && WeeklyRewardManager.isWeeklyChallengeUnlocked()) {
                val challengeLevel = weeklyRewardManager.challengeLevel + 1
                if (level >= challengeLevel) {
                    ui.levelBg.setDrawable(GameAssets.getInstance().stringCache.getDrawable("weekly/levelBg1"))
                    if (level == challengeLevel && challengeLevel > 1) {
                        ui!!.lockGroup.setVisible(true) //锁图标
                    } else {
                        ui!!.lockGroup.setVisible(false) //锁图标
                    }
                } else {
                    ui.levelBg.setDrawable(GameAssets.getInstance().stringCache.getDrawable("weekly/levelBg3"))
                    ui!!.lockGroup.setVisible(false) //锁图标
                }
            } else {
                ui.levelBg.setDrawable(GameAssets.getInstance().stringCache.getDrawable("weekly/levelBg1"))
                ui!!.lockGroup.setVisible(false) //锁图标
            }
        }
    }

    inner class WeeklyChallengeRewardItem(private val reward: WeeklyReward) : Group() {
        var level: Int = reward.level
        var ui = CounterPanel()

        init {
            bindUI()
            initUI()
            refresh()
            addListener()
        }

        private fun addListener() {
            this.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    kotlin.jvm.internal.GameHelpers.runAction(this@WeeklyChallengeRewardItem, "action_booster/BoosterClicked")
                    showPrevReward(this@WeeklyChallengeRewardItem, reward.rewards)
                }
            })
        }

        fun bindUI() {
            UiLoader.load(this,"weeklyChallengeRewardItem")

            ui.numLabel = findActor("numLabel")
            ui.timeLabel = findActor("timeLabbel")
            ui.unlimitedGroup = findActor("unlimitedGroup")
            ui.lock = findActor("lock")
            ui.ok = findActor("ok")
            ui.reward = findActor("reward")
            ui.rewardBg = findActor("rewardBg")
        }

        fun initUI() {
            ui!!.unlimitedGroup.setVisible(false) //无限图标
            ui!!.numLabel.setVisible(false) //次数

            ui.reward.setDrawable(
                GameAssets.getInstance().stringCache.getDrawable(
                    reward.icon
                )
            )

            if (reward.showCount) {
                if (reward.unlimited) {
                    ui.unlimitedGroup.setVisible(true) //无限图标
                    ui.timeLabel.setText(reward.count.toString() + "min")
                } else {
                    ui.numLabel.setVisible(true) //次数
                    androidx.activity.LabelText.showNumber("x", reward.count, ui.numLabel)
                }
            }
        }

        fun refresh() {
            ui.lock.setVisible(false)
            val weeklyRewardManager = WeeklyRewardManager.getInstance()
            if (WeeklyRewardManager.isWeeklyChallengeDay() && WeeklyRewardManager.isWeeklyChallengeUnlocked()) {
                val challengeLevel = weeklyRewardManager.challengeLevel + 1
                val isGold = weeklyRewardManager.isGoldChallenge

                ui.lock.setVisible(false)
                if (reward.gold && !weeklyRewardManager.isGoldChallenge) {
                    ui.lock.setVisible(true)
                }
                if (level >= challengeLevel) {
                    if (reward.gold) {
                        ui.rewardBg.setDrawable(GameAssets.getInstance().stringCache.getDrawable("weekly/goldItemBg"))
                    } else {
                        ui.rewardBg.setDrawable(GameAssets.getInstance().stringCache.getDrawable("weekly/itemBg"))
                    }
                    ui.ok.setVisible(false)
                } else {
                    if (reward.gold) {
                        if (isGold) {
                            ui.rewardBg.setDrawable(
                                GameAssets.getInstance().stringCache.getDrawable(
                                    "weekly/goldItemBg2"
                                )
                            )
                        } else {
                            ui.rewardBg.setDrawable(
                                GameAssets.getInstance().stringCache.getDrawable(
                                    "weekly/goldItemBg"
                                )
                            )
                        }
                        ui.ok.setVisible(isGold)
                    } else {
                        ui.rewardBg.setDrawable(
                            GameAssets.getInstance().stringCache.getDrawable(
                                "weekly/itemBg2"
                            )
                        )
                        ui.ok.setVisible(true)
                    }
                }
            } else {
                if (reward.gold) {
                    ui.rewardBg.setDrawable(GameAssets.getInstance().stringCache.getDrawable("weekly/goldItemBg"))
                    ui.lock.setVisible(true)
                } else {
                    ui.rewardBg.setDrawable(GameAssets.getInstance().stringCache.getDrawable("weekly/itemBg"))
                }
                ui.ok.setVisible(false)
            }
        }
    }
}
