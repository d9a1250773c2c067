package com.fenvabex.screens

import com.fenvabex.frame.BaseDialog

import app.asset.GameAssets
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VMap
import com.fenvabex.frame.VScreen
import com.fenvabex.frame.VUtil
import com.fenvabex.match3.core.entity.LevelData
import com.fenvabex.match3.core.entity.LevelDataDefinition
import com.fenvabex.match3.core.enums.LevelState
import com.fenvabex.match3.utils.LevelDataReaderAgent
import com.fenvabex.petsystem.enums.PetType
import com.fenvabex.ui.actors.DailyChallengeButton
import com.fenvabex.ui.actors.LevelButton
import com.fenvabex.ui.actors.LotteryButton
import com.fenvabex.ui.actors.MoreGamesButton
import com.fenvabex.ui.actors.PlayerHeadView
import com.fenvabex.ui.actors.SavingCoinsButton
import com.fenvabex.ui.actors.WeeklyChallengeButton
import com.fenvabex.ui.actors.WinStreakButton
import com.fenvabex.ui.commons.Toast
import app.config.GameConfig
import app.dialog2.BuyBeginnerPackDialog
import app.dialog2.BuySavingCoinDialog
import app.dialog2.BuyVipDialog
import app.dialog2.DailyCheckinDialog
import app.dialog2.LotteryDialog
import app.dialog2.LuckyPackDialog
import app.dialog2.MoreGamesDialog
import app.dialog2.PassConditionDialog
import app.dialog2.RewardDialog
import app.dialog2.SectionSelectDialog
import app.dialog2.SettingDialog
import app.dialog2.WinStreakDialog
import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader
import app.text.I18n
import app.items.CoinItem
import app.items.LifeItem
import app.items.ResourceItem
import app.items.RewardDialog as RewardPreview
import app.items.StarItem
import kotlin.jvm.internal.GameHelpers
import app.screens.success.LevelSelectPanel
import app.core.AdManager
import app.core.CountdownClock
import app.core.DailyCheckIn
import app.core.PlayerStore
import app.core.TaskAdapter
import app.core.VipManager
import app.core.WeeklyRewardManager
import app.core.WinStreakManager
import app.model2.SocializeUser
import navigation.MapNavigator
import app.analytics.PetManager
import app.model3.Reward
import app.model3.RewardFactory
import app.layout.ActorRowLayout
import app.callback.SectionDataProvider
import app.guide.ActorSelector
import app.tasks.TimeFormat
import auth.AuthSession
import app.ui.widgets.SpineActor
import java.util.HashMap

class LevelScreen(game: VGame) : VScreen(game) {

    private var startLevel: Int = 0

    private var endLevel: Int = 0

    private var openedSections: Int = 0

    private var currentSection: Int = 0

    private var totalSections: Int = 0

    private var passLevel = 0

    private var positionLevel = 0

    private var firstLoginReward = false

    private var autoMoveToNextLevel = false

    private var touchTime: Long = 0

    private var dragedUp = false

    private var dragedDown = false

    private lateinit var gameUser: AuthSession

    private val ui: LevelSelectPanel = LevelSelectPanel()

    private var headGroup: Group? = null

    private var myCoinItem: ResourceItem? = null

    private var myStarItem: ResourceItem? = null

    private var myLifeItem: ResourceItem? = null

    private var pane: ScrollPane? = null

    private var contentGroup: Group? = null

    private lateinit var page: MapPage

    private var pageRewards1: List<Reward>? = null

    private var pageRewards2: List<Reward>? = null

    private var mapUiFilePath: String? = null

    private var btnMoreGames: MoreGamesButton? = null

    private var btnLottery: LotteryButton? = null

    private var btnSavingCoins: SavingCoinsButton? = null

    private var btnWinStreak: WinStreakButton? = null

    private var btnWeeklyChallenge: WeeklyChallengeButton? = null

    private var btnDailyChallenge: DailyChallengeButton? = null

    private var btnRoom: DailyChallengeButton? = null

    private var btnPets: DailyChallengeButton? = null

    private var itemsGroup: Group? = null

    override fun setContextMapInternal(params: MutableMap<String, Any?>?) {
        if (params!!.containsKey(LevelScreen.Companion.key_positionLevel)) {
            positionLevel = VUtil.getIntValue(params, LevelScreen.Companion.key_positionLevel, 1)
        }
        if (params.containsKey(LevelScreen.Companion.key_firstLoginReward)) {
            firstLoginReward =
                VUtil.getBooleanValue(params, LevelScreen.Companion.key_firstLoginReward, false)
        }
        if (params.containsKey(LevelScreen.Companion.key_autoMoveToNextLevel)) {
            autoMoveToNextLevel =
                VUtil.getBooleanValue(params, LevelScreen.Companion.key_autoMoveToNextLevel, false)
        }

    }

    override fun initProperties() {
        super.initProperties()

        // 获取游戏存档
        gameUser = PlayerStore.getInstance().buildGameState()
        passLevel = gameUser.user.passLevel
        // 总章节
        totalSections = 177
        // 已开启章节
        openedSections = PlayerStore.getInstance().passLevel / PAGE_SIZE + 1
        // 角色位置所在章节
        var section = 1

        if (GameConfig.unlockAll) {
            openedSections = totalSections
        }

        if (openedSections > totalSections) {
            openedSections = totalSections
        }

        // 计算当前章节
        if (positionLevel != 0 && positionLevel <= 5300) {
            section = (positionLevel - 1) / PAGE_SIZE + 1
        } else {
            section = (passLevel - 1) / PAGE_SIZE + 1
        }

        currentSection = section
        startLevel = (currentSection - 1) * PAGE_SIZE + 1
        endLevel = MathUtils.clamp(currentSection * PAGE_SIZE, 1, 5300)
        mapUiFilePath = TimeFormat.buildPath((currentSection - 1) % MAP_COUNT + 1, "ui/map/map", "_1.xml")
        pageRewards1 = RewardFactory.getLifeRewards()
        pageRewards2 = RewardFactory.getRandomBoosterRewards()

    }

    override fun bindListeners() {
        ui.helpButton.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(
                    LeaderboardScreen::class.java, VMap().set("from", 0)
                )
            }
        })
        ui.backButton.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                showSelectSectionDialog()
            }
        })
        ui.shopButton.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()

                val callback = object : Runnable {
                    override fun run() {
                        showButtons()
                    }
                }

                val dialog: SettingDialog =
                    SettingDialog().build(stage) as SettingDialog
                (dialog as BaseDialog).setCloseCallback(callback)
            }
        })
        btnLottery!!.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                doLottery()
            }
        })
        btnSavingCoins!!.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()

                showSavingCoinsDialog()
            }
        })
        ui.closeButton.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()

                val callback = object : Runnable {
                    override fun run() {
                        showButtons()
                    }
                }

                val dialog: BuyBeginnerPackDialog =
                    BuyBeginnerPackDialog().build(stage) as BuyBeginnerPackDialog
                (dialog as BaseDialog).setCloseCallback(callback)
            }
        })
        ui.settingButton.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()

                val callback = object : Runnable {
                    override fun run() {
                        showButtons()
                    }
                }

                val dialog: BuyVipDialog =
                    BuyVipDialog().build(stage) as BuyVipDialog
                (dialog as BaseDialog).setCloseCallback(callback)
            }
        })
        ui.actionButton.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                val level = ui.actionButton.text.toInt()
                checkShowPassConditionDialog(level)
            }
        })
        ui.dialogGroup.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                if (WinStreakManager.isStreakUnlocked()) {
                    hiddenButtons()
                    val level = ui.actionButton.text.toInt()
                    showWinStreakDialog(level)
                } else {
                    val toast: Toast = Toast()
                    toast.setMessage(I18n.format2("vstring/msg_unlock_level", "16"))
                    toast.stayTime = 3f
                    toast.show(stage)
                }
            }
        })
        ui.footGroup.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                if (WeeklyRewardManager.isWeeklyChallengeUnlocked()) {
                    SoundPlayer.playSound("common/sound.button.click")
                    goWeeklyChallengeScreen()
                } else {
                    val toast: Toast = Toast()
                    toast.setMessage(I18n.format2("vstring/msg_unlock_level", "20"))
                    toast.stayTime = 3f
                    toast.show(stage)
                }
            }
        })


        ui.nextButton.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                goMergeScreen()
            }
        })
        btnMoreGames!!.addListener(object : ClickListener() {

            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()

                val callback = object : Runnable {
                    override fun run() {
                        btnMoreGames!!.refresh()
                        showButtons()
                    }
                }

                val dialog = MoreGamesDialog().build(stage) as MoreGamesDialog
                (dialog as BaseDialog).setCloseCallback(callback)
            }
        })

        pane!!.addCaptureListener(object : ActorGestureListener() {

            override fun fling(event: InputEvent?, velocityX: Float, velocityY: Float, button: Int) {
                if (pane!!.getVisualScrollPercentY() > 0
                    && pane!!.getVisualScrollPercentY() < 1
                ) {
                    pane!!.cancelTouchFocus()
                }
            }
        })

        pane!!.addListener(object : InputListener() {
            override fun touchDown(
                event: InputEvent?,
                x: Float,
                y: Float,
                pointer: Int,
                button: Int
            ): Boolean {
                return true
            }

            override fun touchDragged(event: InputEvent?, x: Float, y: Float, pointer: Int) {
                if (pane!!.getVisualScrollPercentY() == 1f && currentSection > 1) {
                    if (!dragedUp) {
                        dragedUp = true
                        touchTime = System.currentTimeMillis()
                        ui.middleGroup.isVisible = true
                        ui.middleGroup.y = 250f
                        ui.titleLabel.setText(I18n.get2("vstring/label_section") + " " + (currentSection - 1))
                    }
                } else if (pane!!.getVisualScrollPercentY() == 0f && currentSection < openedSections && !dragedDown) {
                    dragedDown = true
                    touchTime = System.currentTimeMillis()
                    ui.middleGroup.isVisible = true
                    ui.middleGroup.y = 1000f
                    ui.titleLabel.setText(I18n.get2("vstring/label_section") + " " + (currentSection + 1))
                }
            }

            override fun touchUp(
                event: InputEvent?,
                x: Float,
                y: Float,
                pointer: Int,
                button: Int
            ) {
                if (dragedDown && touchTime > 0
                    && (System.currentTimeMillis() - touchTime) >= TOUCH_TIME
                    && pane!!.getVisualScrollPercentY() == 0f
                ) {
                    loadNextPage()
                } else if (dragedUp && touchTime > 0
                    && (System.currentTimeMillis() - touchTime) >= TOUCH_TIME
                    && pane!!.getVisualScrollPercentY() == 1f
                ) {
                    loadPrevPage()
                }

                ui.middleGroup.isVisible = false
                touchTime = 0
                dragedDown = false
                dragedUp = false
            }
        })

    }

    override fun initScreenUIs() {
        AdManager.refresh()

        super.setShowBannerBg(false)

        // 绑定UI
        setCanTouch(false)
        super.bindUI("ui/screen/level_screen.xml")


        // 数据绑定
        val root: Group = stage.root
        ui.titleLabel = root.findActor("progressLabel")
        ui.headerGroup = root.findActor("bottomGroup")
        val buttonGroup: Group = root.findActor("buttonGroup")
        ui.contentGroup = root.findActor("dailyChallengeGroup")
        ui.bottomGroup = root.findActor("leftGroup")
        ui.leftGroup = root.findActor("lotteryGroup")
        ui.rightGroup = root.findActor("moreGamesGroup")
        ui.topGroup = root.findActor("petGroup")
        ui.middleGroup = root.findActor("progressGroup")
        ui.barGroup = root.findActor("rightGroup")
        ui.cellGroup = root.findActor("roomGroup")
        ui.rowGroup = root.findActor("savingCoinsGroup")
        ui.sideGroup = root.findActor("scrollGroup")
        ui.footGroup = root.findActor("weeklyChallegeGroup")
        ui.dialogGroup = root.findActor("winStreakGroup")
        ui.iconImage = root.findActor("luckyPack")
        ui.closeButton = root.findActor("beginnerPack")
        ui.helpButton = root.findActor("leaderboard")
        ui.backButton = root.findActor("location")
        ui.nextButton = root.findActor("merge")
        ui.shopButton = root.findActor("setting")
        ui.settingButton = root.findActor("vip")
        ui.infoPanel = root.findActor("progressBar")
        ui.actionButton = root.findActor("playLevels")

        // 添加乐透
        initLotteryButton()
        // 添加储蓄罐
        initSavingCoinsButton()
        // 添加每日挑战按钮
        initDailyChallengButton()
        // 添加装饰房按钮
        initRoomButton()
        // 添加宠物管理按钮
        initPetsButton()
        // 添加连胜按钮
        initWinStreakButton()
        // 添加周赛按钮
        initWeeklyChallengeButton()
        // 设置开始关卡
        initPlayButton()
        // 初始化更多
        initMoreGamesButton()

        // 初始化滚动组
        ui.sideGroup.setSize(stage.width, stage.height)
        UiHelper.adapt(ui.sideGroup)

        // 添加关卡组
        contentGroup = Group()
        contentGroup!!.setSize(stage.width, stage.height)
        pane = ScrollPane(contentGroup)
        pane!!.setScrollingDisabled(true, false)
        pane!!.setSize(stage.width, stage.height)
        pane!!.setSmoothScrolling(false)
        pane!!.setCancelTouchFocus(false)

        ui.sideGroup.addActor(pane)

        ui.infoPanel.max = 500.0f

        // 添加关卡
        initLevels()

        // 头部
        initMyTopBag()

        // 定位头像
        positionHead()

        // 定位Y坐标
        positionY()

        // 后处理UI
        postProcessUI()

        // 隐藏按钮
        hiddenButtonsImmediately()

        // 暗场过渡
        stage.root.setColor(Color.CLEAR)
        stage.addAction(Actions.sequence(Actions.alpha(1f, 0.2f), Actions.run(object : Runnable {
            override fun run() {
                checkShowDialogChain()
            }
        })))

    }

    private fun checkShowDialogChain() {
        setCanTouch(false)

        // 新用户登陆

        if (firstLoginReward) {
            setCanTouch(true)
            showFirstLoginRewardDialog()
        } else if (needShowVipDailyReward()) {
            setCanTouch(true)
            showVipDailyRewardDialog()
        } else if (needShowDailyCheckInReward()) {
            setCanTouch(true)
            showDailyCheckInDalog()
        } else if (needShowBuyVipDialog()) {
            setCanTouch(true)
            showBuyVipDialog()
        } else if (needAutoMoveToNextLevel()) {
            autoMoveToNextLevel()
        } else {
            setCanTouch(true)

            showButtons()

            val adapter: ActorSelector = ActorSelector.getInstance()
            val result = adapter.show("level", stage.root, null)

            // 显示幸运礼包
            if (!result) {
                checkShowLuckyPack()
            }
        }
    }

    private fun showDailyCheckInDalog() {
        val callback = object : Runnable {
            override fun run() {
                checkShowDialogChain()
            }
        }

        val dialog: DailyCheckinDialog =
            DailyCheckinDialog().build(stage) as DailyCheckinDialog
        (dialog as BaseDialog).setCloseCallback(callback)
    }

    private fun needShowDailyCheckInReward(): Boolean {
        val canCheckIn: Boolean = DailyCheckIn.getInstance().canCheckIn() && !DailyCheckIn.getInstance().offered
        if (canCheckIn) {
            val unlocked: Boolean = DailyCheckIn.isUnlocked()
            if (unlocked) {
                return true
            }
        }
        return false
    }

    private fun showVipDailyRewardDialog() {
        val callback = object : Runnable {
            override fun run() {
                checkShowDialogChain()
            }
        }

        val rwards: MutableList<Reward> =
            RewardFactory.getBasicRewards()
        val dialog: RewardDialog =
            RewardDialog().build(stage) as RewardDialog
        dialog.setTitle(I18n.get2("vstring/vip_daily_reward"))
        dialog.setRewards(rwards)
        (dialog as BaseDialog).setCloseCallback(callback)
        VipManager.getInstance().markVipRewardClaimed()
    }

    private fun showFirstLoginRewardDialog() {
        val callback = object : Runnable {
            override fun run() {
                checkShowDialogChain()
            }
        }

        val mediumChestRewards: MutableList<Reward> =
            RewardFactory.getMediumChestRewards()
        val dialog: RewardDialog =
            RewardDialog().build(stage) as RewardDialog
        dialog.setTitle(I18n.get2("vstring/title_first_login_reward"))
        dialog.setRewards(mediumChestRewards)
        (dialog as BaseDialog).setCloseCallback(callback)
        firstLoginReward = false
    }

    private fun needShowVipDailyReward(): Boolean {
        if (VipManager.getVipStatus() == 1) {
            return VipManager.getInstance().canClaimVipReward()
        }
        return false
    }

    private fun needAutoMoveToNextLevel(): Boolean {
        return autoMovePending() && headGroup != null
    }

    private fun autoMovePending(): Boolean {
        return autoMoveToNextLevel && positionLevel != 0
                && positionLevel == passLevel && passLevel <= 5300
    }

    private fun autoMoveToNextLevel() {
        autoMoveToNextLevel = false

        var nextLevel: Int = passLevel + 1
        if (nextLevel > 5300) {
            nextLevel = 5300
        }

        // 滚动headGroup
        var callbackActor: Actor? = contentGroup!!.findActor("level$nextLevel")
        val finalNextLevel = nextLevel
        var callback: Runnable = object : Runnable {
            override fun run() {
                setCanTouch(true)
                checkShowPassConditionDialog(finalNextLevel)
            }
        }
        if (passLevel % 30 == 0) {
            callbackActor = page.rewardGroup2
            val fActor = callbackActor
            callback = object : Runnable {
                override fun run() {
                    setCanTouch(true)
                    doReward2(fActor)
                }
            }
        } else if (passLevel % 15 == 0) {
            callbackActor = page.rewardGroup1
            val fActor = callbackActor
            val fNextCallback: Runnable = callback
            callback = object : Runnable {
                override fun run() {
                    setCanTouch(true)
                    doReward1(fActor, fNextCallback)
                }
            }
        }

        if (callbackActor != null) {
            val tmpVec = callbackActor.localToAscendantCoordinates(
                contentGroup,
                Vector2(callbackActor.width / 2f, callbackActor.height / 2f)
            )

            if (tmpVec != null) {
                headGroup!!.addAction(
                    Actions.sequence(
                        Actions.moveToAligned(
                            tmpVec.x,
                            tmpVec.y,
                            Align.center,
                            0.6f,
                            Interpolation.pow2
                        ),
                        Actions.delay(0.2f), Actions.run(callback)
                    )
                )
            }

        }
    }

    // 首次开启连胜时显示连胜弹窗，否则显示关卡条件
    private fun checkShowPassConditionDialog(level: Int) {
        if (WinStreakManager.isStreakUnlocked()
            && WinStreakManager.isWeekend()
        ) {
            val firstTimeOpenWinStreak: Boolean =
                WinStreakManager.getInstance().settings.getBoolean("firstTimeOpenWinStreak", true)
            if (firstTimeOpenWinStreak) {
                showWinStreakDialog(level)
                WinStreakManager.getInstance().settings
                    .putBoolean("firstTimeOpenWinStreak", false, true)
                return
            }
        }

        // 关卡条件提示
        showPassConditionDialog(level)
    }

    private fun checkShowLuckyPack() {
        ui.iconImage.isVisible = false
        ui.iconImage.x = -ui.iconImage.width
        ui.iconImage.moveBy(0f, MathUtils.random(-200, 100).toFloat())

        // 判断是否需要显示幸运礼包入口
        val enabled: Boolean = AdManager.isEnabled()
        if (enabled) {
            val passLevel: Int = PlayerStore.getInstance().passLevel
            if (passLevel >= 5) {
                val lastTime: Long =
                    PlayerStore.getInstance().settings.getLong("lastShowLuckyPackTime")
                if (System.currentTimeMillis() - lastTime >= (4 * 60 * 1000)) {
                    PlayerStore.getInstance().settings
                        .putLong(true, "lastShowLuckyPackTime", System.currentTimeMillis())

                    // 显示按钮
                    ui.iconImage.isVisible = true
                    GameHelpers.runAction(ui.iconImage, "action_others/LuckyPackFly")

                    // 添加事件
                    ui.iconImage.addListener(object : ClickListener() {
                        override fun clicked(event: InputEvent?, x: Float, y: Float) {
                            // 隐藏按钮
                            hiddenButtons()
                            // 显示幸运礼包
                            showLuckyPackDialog()
                            ui.iconImage.isVisible = false
                        }
                    })
                }
            }
        }
    }

    private fun initSavingCoinsButton() {
        btnSavingCoins = SavingCoinsButton()
        ui.rowGroup.addActor(btnSavingCoins)
    }

    private fun initWeeklyChallengeButton() {
        btnWeeklyChallenge = WeeklyChallengeButton()

        if (!WeeklyRewardManager.getInstance().canClaimWeeklyReward()) {
            ui.footGroup.addActor(btnWeeklyChallenge)
        }
    }

    private fun initMyTopBag() {
        myLifeItem = LifeItem(true)
        myCoinItem = CoinItem(true)
        myStarItem = StarItem(false)

        itemsGroup = com.badlogic.gdx.scenes.scene2d.Group()
        itemsGroup!!.setTouchable(Touchable.childrenOnly)

        ActorRowLayout.arrange(
            itemsGroup,
            10f,
            60f,
            myLifeItem!!,
            myCoinItem!!,
            myStarItem!!,
        )

        itemsGroup!!.setPosition(
            stage.width / 2f - itemsGroup!!.width / 2f,
            stage.height - itemsGroup!!.height
        )

        addActor(itemsGroup)

        // 弹出面板提示
        val callbackShut: Runnable = object : Runnable {
            override fun run() {
                hiddenButtons()
            }
        }

        val callbackShow: Runnable = object : Runnable {
            override fun run() {
                showButtons()
            }
        }

        myLifeItem!!.onAction = callbackShut
        myCoinItem!!.onAction = callbackShut
        myLifeItem!!.closeCallback = callbackShow
        myCoinItem!!.closeCallback = callbackShow
    }

    private fun postProcessUI() {
        UiHelper.alignToStage(ui.bottomGroup, stage, Align.top + Align.left)
        UiHelper.alignToStage(ui.barGroup, stage, Align.top + Align.right)
        UiHelper.alignToStage(ui.headerGroup, stage, Align.bottom)
        UiHelper.alignToStage(itemsGroup, stage, Align.top)
    }

    private fun initMoreGamesButton() {
        btnMoreGames = MoreGamesButton()
        ui.rightGroup.addActor(btnMoreGames)
    }

    private fun initPlayButton() {
        var text: Int = PlayerStore.getInstance().passLevel + 1
        if (text >= 5300) {
            text = 5300
        }
        ui.actionButton.setText(text.toString() + "")
    }

    private fun initWinStreakButton() {
        btnWinStreak = WinStreakButton()
        ui.dialogGroup.addActor(btnWinStreak)

        if (passLevel >= 5300) {
            ui.dialogGroup.isVisible = false
        }
    }

    private fun initRoomButton() {
        btnRoom = DailyChallengeButton(
            "btnRoom",
            arrayOf<String>("new_buildRoomE"),
            5
        )
        btnRoom!!.setName("room")
        btnRoom!!.onUnlockedClick = object : Runnable {
            override fun run() {
                SoundPlayer.playSound("common/sound.button.click")
                MapNavigator.navigate(null)
            }
        }
        btnRoom!!.onLockedClick = object : Runnable {
            override fun run() {
                SoundPlayer.playSound("common/sound.button.click")
                val toast: Toast = Toast()
                toast.setMessage(I18n.format2("vstring/msg_unlock_level", "5"))
                toast.stayTime = 3f
                toast.show(stage)
            }
        }
        ui.cellGroup.addActor(btnRoom)
    }

    private fun initPetsButton() {
        btnPets = DailyChallengeButton(
            "btnPets",
            arrayOf<String>("new_pets"),
            15
        )
        btnPets!!.setName("pets")
        btnPets!!.onUnlockedClick = object : Runnable {
            override fun run() {
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(
                    DressScreen::class.java, VMap().set("from", 0)
                )
            }
        }
        btnPets!!.onLockedClick = object : Runnable {
            override fun run() {
                SoundPlayer.playSound("common/sound.button.click")
                val toast: Toast = Toast()
                toast.setMessage(I18n.format2("vstring/msg_unlock_level", TimeFormat.format(PetType.petA.unlockedLevel)))
                toast.stayTime = 3f
                toast.show(stage)
            }
        }
        ui.topGroup.addActor(btnPets)
    }

    private fun initDailyChallengButton() {
        btnDailyChallenge = DailyChallengeButton()
        btnDailyChallenge!!.setName("dailyChallenge")
        btnDailyChallenge!!.onUnlockedClick = object : Runnable {
            override fun run() {
                SoundPlayer.playSound("common/sound.button.click")
                // 进入每日挑战
                goDailyChallengeScreen(false)
            }
        }

        btnDailyChallenge!!.onLockedClick = object : Runnable {
            override fun run() {
                SoundPlayer.playSound("common/sound.button.click")
                val toast: Toast = Toast()
                toast.setMessage(I18n.format2("vstring/msg_unlock_level", "10"))
                toast.stayTime = 3f
                toast.show(stage)
            }
        }
        ui.contentGroup.addActor(btnDailyChallenge)
    }

    private fun initLotteryButton() {
        btnLottery = LotteryButton()
        ui.leftGroup.addActor(btnLottery)
    }

    private fun initLevels() {
        page = MapPage(this.startLevel, endLevel, mapUiFilePath)
        page.setPosition(contentGroup!!.width / 2f - page.width / 2f, 0f)
        contentGroup!!.addActorAt(0, page)
        contentGroup!!.setHeight(page.height)

        // 第一个奖励宝箱状态
        if (passLevel > this.startLevel + 14) {
            page.rewardGroup1.isVisible = false
        } else if (passLevel == this.startLevel + 14) {
            page.rewardGroup1.isVisible = autoMovePending()
        }

        // 第二个奖励宝箱状态
        if (passLevel > endLevel) {
            page.rewardGroup2.isVisible = false
        } else if (passLevel == endLevel) {
            page.rewardGroup2.isVisible = autoMovePending()
        }
    }

    private fun positionHead() {
        var nextLevel: Int = passLevel + 1
        if (nextLevel > 5300) {
            nextLevel = 5300
        }

        // 自动前进
        if (autoMovePending()) {
            nextLevel = positionLevel
        }

        // 不在本章节
        if (nextLevel < this.startLevel || nextLevel > endLevel) {
            return
        }

        val findActor = contentGroup!!.findActor<Actor>("level$nextLevel")
        val vector = findActor.localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))
        if (vector != null) {
            headGroup = PlayerHeadView(gameUser)
            headGroup!!.setTouchable(Touchable.disabled)
            headGroup!!.setPosition(vector.x, vector.y)
            headGroup!!.addAction(
                Actions.forever(
                    Actions.sequence(
                        Actions.moveBy(
                            0f,
                            12f,
                            0.5f
                        ), Actions.moveBy(0f, -12f, 0.5f)
                    )
                )
            )
            contentGroup!!.addActor(headGroup)
        }
    }

    private fun positionY() {
        var level: Int = positionLevel
        if (level <= 0) {
            level = passLevel + 1
            if (level > 5300) {
                level = 5300
            }
        }
        val targetActor = contentGroup!!.findActor<Actor>("level" + level)
        var pos = Vector2(0f, 0f)

        if (targetActor != null) {
            pos = targetActor.localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))
        }

        val h = stage.height / 2f - 50f
        val dY = pos.y - h
        pane!!.addAction(Actions.delay(0.05f, Actions.run(object : Runnable {
            override fun run() {
                pane!!.scrollTo(0f, dY, stage.width, stage.height)
            }
        })))
    }

    private fun loadNextPage() {
        var section =
            PlayerStore.getInstance().passLevel / PAGE_SIZE + 1

        if (GameConfig.unlockAll) {
            section = totalSections
        }

        // 最大检测
        if (section > totalSections) {
            section = totalSections
        }

        // 下一章节未开放
        if ((currentSection + 1) > section) {
            return
        }

        // 点击音效
        SoundPlayer.playSound("common/sound.button.click")

        // 跳转地图
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map[key_positionLevel] = (currentSection * PAGE_SIZE + 1)
        game.goScreen(LevelScreen::class.java, map)
    }

    private fun loadPrevPage() {
        // 最小检测
        if ((currentSection - 1) <= 0) {
            return
        }

        // 点击音效
        SoundPlayer.playSound("common/sound.button.click")

        // 跳转地图
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map[key_positionLevel] = ((currentSection - 2) * PAGE_SIZE + 1)
        game.goScreen(LevelScreen::class.java, map)
    }

    private fun needShowBuyVipDialog(): Boolean {
        return VipManager.shouldShowVipDialog()
    }

    private fun goDailyChallengeScreen(firstChallenge: Boolean) {
        val params: MutableMap<String, Any?> = HashMap<String, Any?>()
        params["autoMoveToNextChallenge"] = firstChallenge
        params["from"] = 0
        game.goScreen(DailyChallengeScreen::class.java, params)
    }

    private fun goMergeScreen() {
        game.goScreen(MergeScreen::class.java)
    }

    private fun goWeeklyChallengeScreen() {
        val params: MutableMap<String, Any?> = HashMap<String, Any?>()
        params["from"] = 0
        game.goScreen(WeeklyChallengeScreen::class.java, params)
    }

    private fun getLevelHead(level: Int): LevelButton {
        var starNum = 3
        val data: LevelData? = PlayerStore.getInstance().getLevelInfo(level)

        var state = LevelState.hasPass
        if (level > passLevel + 1) {
            state = LevelState.lock
            starNum = 0
        } else if (level == passLevel + 1) {
            state = LevelState.current
            starNum = 0
        } else {
            state = LevelState.hasPass
            starNum = if ((data == null)) 3 else data.starNum
        }

        val lb: LevelButton =
            LevelButton(level, level, starNum, state)

        if (GameConfig.unlockAll || state == LevelState.hasPass || state == LevelState.current) {
            lb.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    hiddenButtons()
                    checkShowPassConditionDialog(level)
                    super.clicked(event, x, y)
                }
            })
        }

        return lb
    }

    private fun doLottery() {
        hiddenButtons()
        showLotteryDialog()
    }

    private fun doReward1(actor: Actor, callback: Runnable) {
        actor.isVisible = false
        var nextLevel: Int = passLevel + 1
        if (nextLevel > 5300) {
            nextLevel = 5300
        }
        val fNextLevel: Int = nextLevel
        val callback1: Runnable = object : Runnable {
            override fun run() {
                val tmpVec = contentGroup!!.findActor<Actor>("level$fNextLevel")
                    .localToAscendantCoordinates(contentGroup, Vector2(0f, 0f))
                headGroup!!.addAction(
                    Actions.sequence(
                        Actions.delay(0.1f),
                        Actions.moveTo(tmpVec.x, tmpVec.y, 0.6f),
                        Actions.delay(0.2f), Actions.run(callback)
                    )
                )
            }
        }

        val dlg: RewardDialog =
            (RewardDialog().build(stage) as RewardDialog)
        dlg.setRewards(pageRewards1)
        dlg.setTitle(I18n.get2("vstring/title_receive_reward"))
        (dlg as BaseDialog).setCloseCallback(callback1)
    }

    private fun doReward2(actor: Actor) {
        actor.isVisible = false
        var nextLevel: Int = passLevel + 1
        if (nextLevel > 5300) {
            nextLevel = 5300
        }
        val fNextLevel: Int = nextLevel
        val callback: Runnable = object : Runnable {
            override fun run() {
                setCanTouch(false)

                val map: MutableMap<String, Any?> = HashMap<String, Any?>()
                map[key_positionLevel] = fNextLevel
                game.goScreen(LevelScreen::class.java, map)
            }
        }

        val dlg: RewardDialog =
            (RewardDialog().build(stage) as RewardDialog)
        dlg.setRewards(pageRewards2)
        dlg.setTitle(I18n.get2("vstring/title_receive_reward"))
        (dlg as BaseDialog).setCloseCallback(callback)
    }

    // 显示关卡条件弹窗
    private fun showPassConditionDialog(level: Int) {
        try {
            val reader: LevelDataReaderAgent = LevelDataReaderAgent()
            val data: LevelDataDefinition = LevelDataReaderAgent.getLevelData(level)

            // 连胜
            if (WinStreakManager.isStreakUnlocked() && WinStreakManager.isWeekend()) {
                data.setWinStreak(true)
                data.setWinStreakLevels(
                    WinStreakManager.getInstance()
                        .getWinStreakLevel()
                )
            }

            val value: Long = PlayerStore.getInstance().unlimitedLifeExpireTime
            val currentTime: Long = System.currentTimeMillis()

            if (value - currentTime > 0) {
                data.setUnlimitedLife(true)
            }

            // 消除要求
            val callback: Runnable = object : Runnable {
                override fun run() {
                    showButtons()
                }
            }
            val dlg: PassConditionDialog =
                PassConditionDialog(data).build(stage) as PassConditionDialog
            (dlg as BaseDialog).setCloseCallback(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showSelectSectionDialog() {
        val callback: Runnable = object : Runnable {
            override fun run() {
                showButtons()
            }
        }

        // 跳转到选择章节
        val selectedSection = currentSection


        val dialog = SectionSelectDialog()

        dialog.view = SectionDataProvider()
        dialog.selectedSection = selectedSection


        (dialog.build(stage) as BaseDialog).setCloseCallback(
            callback
        )
    }

    // 连胜弹窗
    private fun showWinStreakDialog(level: Int) {
        try {
            // 加载关卡数据
            val reader: LevelDataReaderAgent = LevelDataReaderAgent()
            val data: LevelDataDefinition = LevelDataReaderAgent.getLevelData(level)

            // 连胜
            data.setWinStreak(true)
            data.setWinStreakLevels(
                WinStreakManager.getInstance()
                    .getWinStreakLevel()
            )

            var expireTime: Long = PlayerStore.getInstance().unlimitedLifeExpireTime
            if (expireTime - System.currentTimeMillis() > 0) {
                data.setUnlimitedLife(true)
            }

            // 消除要求
            val callback: Runnable = object : Runnable {
                override fun run() {
                    showButtons()
                }
            }
            val dlg: WinStreakDialog =
                WinStreakDialog(data).build(stage) as WinStreakDialog
            (dlg as BaseDialog).setCloseCallback(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLotteryDialog() {
        val callback: Runnable = object : Runnable {
            override fun run() {
                showButtons()
            }
        }

        val dialog: LotteryDialog =
            LotteryDialog().build(stage) as LotteryDialog
        (dialog as BaseDialog).setCloseCallback(callback)
    }

    private fun showBuyVipDialog() {
        val callback: Runnable = object : Runnable {
            override fun run() {
                checkShowDialogChain()
            }
        }
        val dialog: BuyVipDialog =
            BuyVipDialog(0).build(stage) as BuyVipDialog
        (dialog as BaseDialog).setCloseCallback(callback)
        game.putData("newStart", false)
        PlayerStore.getInstance().settings
            .putLong(true, "lastShowVipDialogTime", System.currentTimeMillis())
    }

    private fun showSavingCoinsDialog() {
        val callback: Runnable = object : Runnable {
            override fun run() {
                showButtons()
            }
        }

        val dialog: BuySavingCoinDialog =
            BuySavingCoinDialog().build(stage) as BuySavingCoinDialog
        (dialog as BaseDialog).setCloseCallback(callback)
    }

    private fun showLuckyPackDialog() {
        val callback: Runnable = object : Runnable {
            override fun run() {
                showButtons()
                GameHelpers.runAction(ui.iconImage, "action_others/LuckyPackFly")
            }
        }

        val afterCallback: Runnable = object : Runnable {
            override fun run() {
                showButtons()
            }
        }

        val dialog: LuckyPackDialog =
            LuckyPackDialog().build(stage) as LuckyPackDialog
        (dialog as BaseDialog).setCloseCallback(callback)
        dialog.afterCloseCallback = afterCallback
    }

    fun showButtons() {
        showButtons(null)
    }

    fun showButtons(runnableEnd: Runnable?) {
        enableButtonGroupTouchable()

        val interpolation = Interpolation.pow2Out
        ui.bottomGroup.addAction(
            Actions.parallel(
                Actions.moveBy(300f, 0f, 0.5f, interpolation), Actions.alpha(1f, 0.5f, interpolation)
            )
        )
        ui.barGroup.addAction(
            Actions.parallel(
                Actions.moveBy(-300f, 0f, 0.5f, interpolation), Actions.alpha(1f, 0.5f, interpolation)
            )
        )
        ui.headerGroup.addAction(
            Actions.parallel(
                Actions.moveBy(0f, 300f, 0.5f, interpolation), Actions.alpha(1f, 0.5f, interpolation)
            )
        )
        itemsGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(0f, -itemsGroup!!.height, 0.5f, interpolation),
                Actions.alpha(1f, 0.5f, interpolation)
            )
        )

        refreshTopBag()
        refreshDailyChallengButton()
        refreshBeginnerPackButton()
        refreshSavingCoinButton()
        refreshPetsButton()
        refreshButtonsVisible()

        if (runnableEnd != null) {
            stage.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(runnableEnd)))
        }
    }

    fun hiddenButtons() {
        disableButtonGroupTouchable()

        val interpolation = Interpolation.pow2In
        ui.bottomGroup.addAction(
            Actions.parallel(
                Actions.moveBy(-300f, 0f, 0.3f, interpolation), Actions.alpha(0f, 0.3f, interpolation)
            )
        )
        ui.barGroup.addAction(
            Actions.parallel(
                Actions.moveBy(300f, 0f, 0.3f, interpolation), Actions.alpha(0f, 0.3f, interpolation)
            )
        )
        ui.headerGroup.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveBy(
                        0f,
                        -300f,
                        0.3f,
                        interpolation
                    ), Actions.alpha(0f, 0.3f, interpolation)
                )
            )
        )
        itemsGroup!!.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveBy(
                        0f,
                        itemsGroup!!.height,
                        0.3f,
                        interpolation
                    ), Actions.alpha(0f, 0.3f, interpolation)
                )
            )
        )
    }

    private fun refreshBeginnerPackButton() {
        val profile: SocializeUser = PlayerStore.getInstance().buildGameState().user
        val beginnerPack: Int? = profile.beginnerPack
        if (beginnerPack != null && beginnerPack == 1) {
            ui.closeButton.isVisible = false
        }
    }

    private fun refreshDailyChallengButton() {
        if (btnDailyChallenge!!.isUnlocked() && !btnDailyChallenge!!.hasNewFlag()) {
            val count: Int =
                CountdownClock.getInstance().settings.getInt("dailyChallengeFinishedCount")
            val isVisible = (count >= 0 && count < 10)
            btnDailyChallenge!!.setRemindVisible(isVisible)
        }
    }

    private fun refreshSavingCoinButton() {
        if (TaskAdapter.isAndroidApi14Plus()) {
            ui.rowGroup.isVisible = true
            btnSavingCoins!!.refresh()
        } else {
            ui.rowGroup.isVisible = false
        }
    }

    private fun refreshTopBag() {
        myLifeItem?.refresh()
        myCoinItem?.refresh()
        myStarItem?.refresh()
    }

    private fun refreshPetsButton() {
        if (btnPets!!.isUnlocked() && !btnPets!!.hasNewFlag()) {
            val result: Boolean = PetManager.getInstance().hasPendingNotice()
            btnPets!!.setRemindVisible(result)
        }
    }

    private fun refreshButtonsVisible() {
        val user: SocializeUser = PlayerStore.getInstance().buildGameState().user
        val actors: MutableList<Actor> = ArrayList<Actor>()

        if (TaskAdapter.isAndroidApi14Plus()) {
            actors.add(ui.rowGroup)
        }

        // 新手礼包按钮
        if (!(user.beginnerPack != null && user.beginnerPack == 1)) {
            actors.add(ui.closeButton)
        }
        actors.add(ui.settingButton)
        ui.settingButton.isVisible = true
        actors.add(ui.rightGroup)
        ui.rightGroup.isVisible = true

        // 设置按钮Y坐标
        val startY: Float = ui.leftGroup.y
        var addY = 0f
        for (i in actors.indices) {
            val item: Actor = actors.get(i)
            val h = item.height + 6f
            addY += h
            item.y = (startY - addY)
        }
    }

    fun disableButtonGroupTouchable() {
        ui.bottomGroup.setTouchable(Touchable.disabled)
        ui.barGroup.setTouchable(Touchable.disabled)
        ui.headerGroup.setTouchable(Touchable.disabled)
    }

    fun enableButtonGroupTouchable() {
        ui.bottomGroup.setTouchable(Touchable.childrenOnly)
        ui.barGroup.setTouchable(Touchable.childrenOnly)
        ui.headerGroup.setTouchable(Touchable.childrenOnly)
    }

    fun hiddenButtonsImmediately() {
        disableButtonGroupTouchable()

        ui.bottomGroup.addAction(
            Actions.parallel(
                Actions.moveBy(-300f, 0f, 0f), Actions.alpha(0f, 0f)
            )
        )
        ui.barGroup.addAction(
            Actions.parallel(
                Actions.moveBy(300f, 0f, 0f), Actions.alpha(0f, 0f)
            )
        )
        ui.headerGroup.addAction(
            Actions.parallel(
                Actions.moveBy(0f, -300f, 0f), Actions.alpha(0f, 0f)
            )
        )
        itemsGroup!!.addAction(
            Actions.parallel(
                Actions.moveBy(
                    0f,
                    itemsGroup!!.height,
                    0f
                ), Actions.alpha(0f, 0f)
            )
        )
    }

    override fun afterRender(delta: Float) {
        super.afterRender(delta)
        if (dragedUp) {
            if (pane!!.getVisualScrollPercentY() == 1f) {
                val duration: Long = System.currentTimeMillis() - touchTime
                ui.infoPanel.setProgress(duration.toFloat())
            } else {
                dragedUp = false
                touchTime = 0
                ui.infoPanel.setProgress(0f)
                ui.middleGroup.isVisible = false
            }
        } else if (dragedDown) {
            if (pane!!.getVisualScrollPercentY() == 0f) {
                val duration: Long = System.currentTimeMillis() - touchTime
                ui.infoPanel.setProgress(duration.toFloat())
            } else {
                dragedDown = false
                touchTime = 0
                ui.infoPanel.setProgress(0f)
                ui.middleGroup.isVisible = false
            }
        }
    }

    override fun back() {
        SoundPlayer.playSound("common/sound.button.click")
        game.goScreen(MenuScreen::class.java)
    }

    inner class MapPage(
        startLevel: Int,
        endLevel: Int,
        uiFilePath: String?
    ) : Group() {
        private val startLevel: Int
        private val endLevel: Int
        private val uiFilePath: String?
        private var bgGroup: Group? = null
        private var levelGroup: Group? = null
        lateinit var rewardGroup1: Group
            private set
        lateinit var rewardGroup2: Group
            private set
        private var reward1: SpineActor? = null
        private var reward2: SpineActor? = null
        private var topDoor: Group? = null
        private var bottomDoor: Group? = null
        private val positionMap: MutableMap<Int, Vector2?> =
            HashMap<Int, Vector2?>()

        init {
            this.startLevel = startLevel
            this.endLevel = endLevel
            this.uiFilePath = uiFilePath
            this.bindUI()
            this.initPositionMap()
            this.initUI()
            this.addListeners()
        }

        private fun initUI() {
            bgGroup = findActor("bgGroup")
            rewardGroup1 = findActor("rewardGroup1")
            rewardGroup2 = findActor("rewardGroup2")

            // 奖励1
            reward1 = findActor("reward1")
            reward2 = findActor("reward2")

            // 等级组
            levelGroup = findActor("levelGroup")

            // 顶部按钮
            topDoor = findActor("topDoor")
            bottomDoor = findActor("bottomDoor")

            // 首尾章节隐藏门
            if (this@MapPage.startLevel == 1) {
                bottomDoor!!.isVisible = false
            }
            if (this@MapPage.endLevel == 5300) {
                topDoor!!.isVisible = false
            }

            var idx = 1
            for (level in this@MapPage.startLevel..this@MapPage.endLevel) {
                val pos: Vector2? = positionMap.get(idx)

                val lb: LevelButton =
                    this@LevelScreen.getLevelHead(level)
                lb.setName("level$level")
                lb.setPosition(pos!!.x, pos.y)
                levelGroup!!.addActor(lb)
                idx++
            }
        }

        private fun addListeners() {
            // 第一个宝箱
            rewardGroup1.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    showPrevReward(rewardGroup1, this@LevelScreen.pageRewards1)
                }
            })

            // 第二个宝箱
            rewardGroup2.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    showPrevReward(rewardGroup2, this@LevelScreen.pageRewards2)
                }
            })

            // 章节小门的点击事件
            topDoor!!.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    // 点击音效
                    SoundPlayer.playSound("common/sound.button.click")

                    val s = 0.9f
                    val d = 0.1f
                    val interpolation = Interpolation.linear
                    topDoor!!.addAction(
                        Actions.sequence(
                            Actions.scaleTo(s, s, d, interpolation), Actions.scaleTo(1f, 1f, d, interpolation)
                        )
                    )

                    loadNextPage()
                }
            })
            bottomDoor!!.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    // 点击音效
                    SoundPlayer.playSound("common/sound.button.click")

                    val s = 0.9f
                    val d = 0.1f
                    val interpolation = Interpolation.linear
                    bottomDoor!!.addAction(
                        Actions.sequence(
                            Actions.scaleTo(s, s, d, interpolation), Actions.scaleTo(1f, 1f, d, interpolation)
                        )
                    )

                    loadPrevPage()
                }
            })
        }

        private fun bindUI() {
            UiLoader.load(this, uiFilePath)
        }

        private fun initPositionMap() {
            // 记录关卡位置并移除占位
            var idx = 1
            for (level in 1..30) {
                val actor: Actor? = findActor("" + idx)
                if (actor != null) {
                    positionMap.put(idx, Vector2(actor.x, actor.y))
                    actor.remove()
                }
                idx++
            }
        }

        private fun showPrevReward(actor: Actor, rewards: List<Reward>?) {
            val previous: Actor? = this@LevelScreen.`$`("previewActor")
            if (previous != null && previous.parent != null) {
                previous.clearActions()
                previous.remove()
            }

            val dlg = RewardPreview(rewards)
            dlg.setName("previewActor")
            dlg.setPosition(actor.getX(Align.center), actor.getY(Align.top) + 100, Align.center)
            addActor(dlg)
            dlg.keepOnScreen()

            dlg.setColor(Color.CLEAR)
            dlg.addAction(
                Actions.sequence(
                    GameAssets.getInstance().musicCache.getAction("action_dialog/ToastDialogShow"),
                    Actions.removeActor()
                )
            )
        }
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    override fun initBatch(): Batch {
        return PolygonSpriteBatch(10000)
    }

    companion object {
        const val MAP_COUNT: Int = 4
        const val PAGE_SIZE: Int = 30
        const val REWARD_SIZE: Int = 15
        const val key_firstLoginReward: String = "firstLoginReward"
        const val key_autoMoveToNextLevel: String = "autoMoveToNextLevel"
        const val key_positionLevel: String = "positionLevel"
        private const val TOUCH_TIME = 500L
    }
}
