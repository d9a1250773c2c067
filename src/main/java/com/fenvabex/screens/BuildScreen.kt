/*
 * Builds and runs the home screen in which the player's room is decorated, with side and bottom
 * button groups, a top resource bar and pets walking in the room. Setup runs initProperties, then
 * initScreenUIs, which builds the buttons, the resource bar and the room panel, hides the groups
 * at once and fades the stage in. The fade then starts checkShowDialogChain, which opens at most
 * one pending popup at a time; each popup's close callback calls the chain again until none are
 * left, and then the buttons slide back in. Buttons that open dialogs pair hiddenButtons with a
 * close callback that calls showButtons, because both methods move the groups by relative offsets.
 */
package com.fenvabex.screens

import com.fenvabex.frame.BaseDialog

import com.android.billingclient.api.PetReleaseRunnable
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.fenvabex.buildroom.ui.BuildRoomPanel
import com.fenvabex.buildroom.ui.RoleImageDialogue
import com.fenvabex.buildroom.ui.RoomEnterRunnable
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VMap
import com.fenvabex.frame.VScreen
import com.fenvabex.frame.VUtil
import com.fenvabex.match3.utils.LevelDataReaderAgent
import com.fenvabex.petsystem.enums.PetType
import com.fenvabex.ui.actors.DailyChallengeButton
import com.fenvabex.ui.actors.LotteryButton
import com.fenvabex.ui.actors.MoreGamesButton
import com.fenvabex.ui.actors.SavingCoinsButton
import com.fenvabex.ui.actors.WeeklyChallengeButton
import com.fenvabex.ui.actors.WinStreakButton
import com.fenvabex.ui.commons.Toast
import app.core.AdManager
import app.core.CountdownClock
import app.core.DailyCheckIn
import app.core.PlayerStore
import app.core.TaskAdapter
import app.core.VipManager
import app.core.WeeklyRewardManager
import app.core.WinStreakManager
import app.dialog2.BuyBeginnerPackDialog
import app.dialog2.BuySavingCoinDialog
import app.dialog2.BuyVipDialog
import app.dialog2.DailyCheckinDialog
import app.dialog2.LotteryDialog
import app.dialog2.LuckyPackDialog
import app.dialog2.MoreGamesDialog
import app.dialog2.PassConditionDialog
import app.dialog2.RewardDialog
import app.dialog2.SelectRoomDialog
import app.dialog2.SettingDialog
import app.dialog2.WinStreakDialog
import app.sorting.EventBus
import app.assets.GameSupport
import app.tasks.TimeFormat
import app.guide.ActorSelector
import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader
import app.items.CoinItem
import app.items.LifeItem
import app.items.ResourceItem
import app.items.StarItem
import app.layout.ActorRowLayout
import app.screens.success.HomePanel
import app.analytics.PetManager
import app.model3.Reward
import app.model3.RewardFactory
import app.buildroom.ui.BuildRoomGestures
import app.buildroom.ui.PetDialogueGroup
import app.room.ui.BuildRoomShowRunnable
import app.room.ui.BuildingGComparator
import app.room.ui.DialogueBubble
import app.games.CallbackTask
import app.text.I18n
import auth.AuthSession
import java.util.Collections

/**
 * Screen that the two context keys in the companion object configure; passLevel and the two reward
 * lists are filled in initProperties, and every lateinit view field is filled in initScreenUIs
 * before any click can reach it.
 */
open class BuildScreen(game: VGame) : VScreen(game) {
    /**
     * Set from the context map and cleared by showFirstLoginRewardDialog, so the first branch of
     * the dialog chain runs at most once for each value passed in.
     */
    private var firstLoginReward = false
    /**
     * Cleared at the start of autoMoveToNextLevel, so calling the chain again does not schedule
     * the level flow a second time.
     */
    private var autoMoveToNextLevel = false
    /**
     * Reward list shown before the next level when passLevel is a multiple of 15 but not of 30; it
     * is filled in initProperties.
     */
    private lateinit var pageRewards1: MutableList<Reward>
    /**
     * Reward list shown before the next level when passLevel is a multiple of 30; it is filled in
     * initProperties.
     */
    private lateinit var pageRewards2: MutableList<Reward>

    /**
     * Its views are bound to the stage root by bindViews in initScreenUIs, and every group it
     * exposes is read only after that point.
     */
    var ui: HomePanel = HomePanel()
    internal lateinit var moreGames: MoreGamesButton
    @JvmField
    var roomName: String? = null

    internal lateinit var btnDailyChallenge: DailyChallengeButton
    internal lateinit var btnLottery: LotteryButton
    /**
     * Pets entry that reuses the daily challenge button type with its own name, flag key and
     * constructor number.
     */
    internal lateinit var btnPets: DailyChallengeButton
    internal lateinit var btnSavingCoins: SavingCoinsButton
    internal lateinit var btnWeeklyChallenge: WeeklyChallengeButton
    internal lateinit var btnWinStreak: WinStreakButton

    /**
     * Snapshot of the user's passed level taken in initProperties; it drives the auto-advance
     * reward choice and hides the win streak group at 5300 and above.
     */
    private var passLevel = 0

    /**
     * A flag is overwritten only when its key is present, so a map without these keys leaves
     * earlier values in place; an absent or unreadable value defaults to false.
     */
    override fun setContextMapInternal(contextMap: Map<String, Any>) {
        if (contextMap.containsKey(key_firstLoginReward)) {
            firstLoginReward = VUtil.getBooleanValue(contextMap, key_firstLoginReward, false)
        }
        if (contextMap.containsKey(key_autoMoveToNextLevel)) {
            autoMoveToNextLevel = VUtil.getBooleanValue(contextMap, key_autoMoveToNextLevel, false)
        }
    }

    /**
     * True only when the VIP status equals 1 and the manager still reports an unclaimed reward.
     */
    private val needShowVipDailyReward: Boolean
        /**
         * 判断是否需要显示VIP每日奖励
         */
        get() {
            return VipManager.getVipStatus() == 1 && VipManager.getInstance().canClaimVipReward()
        }

    /**
     * Opens a reward dialog with the basic rewards and marks the reward claimed right away.
     * Because the mark happens before the close callback runs the chain again, the chain can then
     * move past this branch.
     */
    private fun showVipDailyRewardDialog() {
        val rewards = RewardFactory.getBasicRewards()
        val dialog = RewardDialog().build(stage) as RewardDialog
        dialog.setTitle(I18n.get("vstring/vip_daily_reward"))
        dialog.setRewards(rewards)
        (dialog as BaseDialog).setCloseCallback(Runnable { checkShowDialogChain() })

        VipManager.getInstance().markVipRewardClaimed()
    }

    /**
     * All three conditions must hold: a check-in is available, the feature is unlocked and the
     * check-in has not already been offered.
     */
    private val needShowDailyCheckInReward: Boolean
        /**
         * 判断是否需要显示每日签到奖励
         */
        get() = DailyCheckIn.getInstance()
            .canCheckIn() && DailyCheckIn.isUnlocked() && !DailyCheckIn.getInstance().offered

    /**
     * Opening the dialog changes no state here, so advancing past this branch relies on
     * DailyCheckIn's own state once the dialog has been shown.
     */
    private fun showDailyCheckInDalog() {
        val dialog = DailyCheckinDialog().build(stage) as DailyCheckinDialog
        (dialog as BaseDialog).setCloseCallback(Runnable { checkShowDialogChain() })
    }

    private val needShowBuyVipDialog: Boolean
        /**
         * 判断是否需要显示购买VIP弹框
         */
        get() = VipManager.shouldShowVipDialog()

    /**
     * Stores the show time under "lastShowVipDialogTime" and clears "newStart" in game data, both
     * values that VipManager may consult the next time the chain runs.
     */
    private fun showBuyVipDialog() {
        val dialog = BuyVipDialog(0).build(stage) as BuyVipDialog
        (dialog as BaseDialog).setCloseCallback(Runnable { checkShowDialogChain() })
        game.putData("newStart", false)

        PlayerStore.getInstance().settings.putLong(true, "lastShowVipDialogTime", System.currentTimeMillis())
    }

    /**
     * Chooses exactly one step, in priority order: first login reward, VIP daily reward, daily
     * check-in, buy-VIP offer, auto-advance, and last the idle state. Each popup's close callback
     * calls this method again, so popups appear one after another. Touch is turned off first and
     * turned back on in every branch except auto-advance, where the delayed runnable turns it on.
     */
    private fun checkShowDialogChain() {
        setCanTouch(false)
        if (firstLoginReward) {
            setCanTouch(true)
            showFirstLoginRewardDialog()
        } else if (this.needShowVipDailyReward) {
            setCanTouch(true)
            showVipDailyRewardDialog()
        } else if (this.needShowDailyCheckInReward) {
            setCanTouch(true)
            showDailyCheckInDalog()
        } else if (this.needShowBuyVipDialog) {
            setCanTouch(true)
            showBuyVipDialog()
        } else if (this.needAutoMoveToNextLevel) {
            // Touch stays off here until the runnable that autoMoveToNextLevel schedules turns it
            // back on after 0.5 s.
            autoMoveToNextLevel()
        } else {
            setCanTouch(true)
            // The final state of the chain: the groups slide in from the offsets set by
            // hiddenButtonsImmediately, and the lucky pack is checked only when the "level" guide
            // does not show.
            showButtons()
            if (!ActorSelector.getInstance().show("level", stage.root, null)) {
                checkShowLuckyPack()
            }
        }
    }

    /**
     * Each call first resets the lucky pack image, hiding it, placing it just off the left edge
     * and shifting it vertically by a random whole amount from -200 to 100. That shift adds to the
     * previous y because moveBy is relative. The image is then shown only when ads are enabled, at
     * least 5 levels are passed and the last show was at least 4*60*1000 = 240000 ms ago.
     */
    private fun checkShowLuckyPack() {
        ui.luckyPackImage.isVisible = false
        ui.luckyPackImage.x = -ui.luckyPackImage.width
        ui.luckyPackImage.moveBy(0f, MathUtils.random(-200, 100).toFloat())

        if (!AdManager.isEnabled()) {
            return
        }

        if (PlayerStore.getInstance().passLevel < 5) {
            return
        }

        // A key that was never stored reads as the default long, so the first eligible visit
        // passes the elapsed-time test.
        val lastShowTime = PlayerStore.getInstance().settings.getLong("lastShowLuckyPackTime")
        val offset = System.currentTimeMillis() - lastShowTime
        // Example: with a last show at T, a visit at T+200000 ms returns without showing, while a
        // visit at T+240000 ms shows the image and stores the new time.
        if (offset >= 4 * 60 * 1000) {
            PlayerStore.getInstance().settings.putLong(true, "lastShowLuckyPackTime", System.currentTimeMillis())
            ui.luckyPackImage.isVisible = true
            kotlin.jvm.internal.GameHelpers.runAction(ui.luckyPackImage, "action_others/LuckyPackFly")
            // Tapping the flying pack hides the button groups first, so the dialog's close
            // callbacks can slide them back in.
            ui.luckyPackImage.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    hiddenButtons()
                    showLuckyPackDialog()
                    ui.luckyPackImage.isVisible = false
                }
            })
        }
    }

    /**
     * Auto-advance runs only when it was requested and passLevel is at most 5300.
     */
    private val needAutoMoveToNextLevel: Boolean
        /**
         * 是否需要自动进入下一关
         */
        get() = autoMoveToNextLevel && passLevel <= 5300

    // 自动进入下一关
    private fun autoMoveToNextLevel() {
        autoMoveToNextLevel = false
        // The next level is passLevel + 1 capped at 5300, so passLevel 5300 still offers level
        // 5300.
        var finalNextLevel = passLevel + 1
        if (finalNextLevel > 5300) {
            finalNextLevel = 5300
        }
        // The base step turns touch back on and opens the pass-condition or win-streak dialog. The
        // branches below can wrap this step in a reward dialog whose close callback runs it.
        var showPassCondition: Runnable = Runnable {
            setCanTouch(true)
            checkShowPassConditionDialog(finalNextLevel)
        }
        // Checks 30 before 15 because every multiple of 30 is also a multiple of 15. Example:
        // passLevel 60 shows pageRewards2 and passLevel 45 shows pageRewards1; each is followed by
        // the dialog for level 46 or 61. passLevel 44 goes straight to the dialog.
        if (passLevel % 30 == 0) {
            // Captures the current runnable in a val before replacing the var, so the wrapper
            // calls the base step and not itself.
            val showRunnable = showPassCondition
            showPassCondition = Runnable {
                setCanTouch(true)
                doReward(pageRewards2, showRunnable)
            }
        } else if (passLevel % 15 == 0) {
            val showRunnable = showPassCondition
            showPassCondition = Runnable {
                setCanTouch(true)
                doReward(pageRewards1, showRunnable)
            }
        }

        // Runs on the stage after a 0.5 s delay, so touch stays off during the wait.
        stage.addAction(Actions.delay(0.5f, Actions.run(showPassCondition)))
    }

    /**
     * The first time this runs on a weekend with the streak unlocked, the win streak dialog opens
     * and the stored flag is set to false. Later calls open the ordinary pass-condition dialog;
     * the win streak data is still applied there on weekends.
     */
    private fun checkShowPassConditionDialog(level: Int) {
        if (WinStreakManager.isStreakUnlocked() && WinStreakManager
                .isWeekend() && WinStreakManager.getInstance().settings.getBoolean("firstTimeOpenWinStreak", true)
        ) {
            showWinStreakDialog(level)
            WinStreakManager.getInstance().settings.putBoolean("firstTimeOpenWinStreak", false, true)
        } else {
            showPassConditionDialog(level)
        }
    }

    /**
     * The flag is cleared right after the dialog is built, so when the close callback calls the
     * chain again, the chain continues with the next branch.
     */
    private fun showFirstLoginRewardDialog() {
        val showRunnable = Runnable { checkShowDialogChain() }
        val rewards = RewardFactory.getMediumChestRewards()
        val dialog = RewardDialog().build(stage) as RewardDialog
        dialog.setTitle(I18n.get("vstring/title_first_login_reward"))
        dialog.setRewards(rewards)
        (dialog as BaseDialog).setCloseCallback(showRunnable)

        firstLoginReward = false
    }

    //领取奖励
    private fun doReward(rewards: MutableList<Reward>, showRunnable: Runnable) {
        val dialog = RewardDialog().build(stage) as RewardDialog
        dialog.setRewards(rewards)
        dialog.setTitle(I18n.get("vstring/title_receive_reward"))
        (dialog as BaseDialog).setCloseCallback(showRunnable)
    }

    // 当前用户资料
    internal lateinit var gameUser: AuthSession
    lateinit var myLifeItem: ResourceItem
    lateinit var myCoinItem: ResourceItem
    lateinit var myStarItem: ResourceItem
    /**
     * Holds the life, coin and star items in one row; only its children take touches, and it is
     * hidden and shown together with the button groups.
     */
    internal lateinit var itemsGroup: Group

    override fun initProperties() {
        super.initProperties()
        // Builds a fresh game state snapshot, so passLevel reflects the stored progress at the
        // moment the screen is created.
        gameUser = PlayerStore.getInstance().buildGameState()
        passLevel = gameUser.user.passLevel

        pageRewards1 = RewardFactory.getLifeRewards()
        pageRewards2 = RewardFactory.getRandomBoosterRewards()
    }

    /**
     * A polygon sprite batch, with the capacity argument given here, renders this screen.
     */
    override fun initBatch(): Batch = PolygonSpriteBatch(10000)

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    /**
     * The order matters: the screen XML must be bound before the views are read, the top bar must
     * exist before the room panel reads myCoinItem and myStarItem, and postProcessUI needs
     * itemsGroup.
     */
    override fun initScreenUIs() {
        AdManager.prepare()
        super.setShowBannerBg(false)
        setCanTouch(false)

        super.bindUI("ui/screen/build_screen.xml")
        ui.bindViews(stage.root)
        initLotteryButton()
        initSavingCoinsButton()
        initDailyChallengButton()
        initPetsButton()
        initWinStreakButton()
        initWeeklyChallengeButton()
        initPlayButton()
        initMoreGamesButton()
        initMyTopBag()
        initBuildRoomGroup()
        postProcessUI()

        // Puts every group at its hidden offset with no animation, so the first showButtons call
        // at the end of the dialog chain slides the groups back to their laid-out places.
        hiddenButtonsImmediately()
        // The root starts fully transparent and fades to alpha 1 over 0.2 s; the dialog chain
        // starts only after the fade.
        stage.root.color = Color.CLEAR
        stage.addAction(
            Actions.sequence(
                Actions.alpha(1f, 0.2f),
                Actions.run(Runnable { checkShowDialogChain() }))
        )
    }

    private fun initLotteryButton() {
        btnLottery = LotteryButton()
        ui.lotteryGroup.addActor(btnLottery)
    }

    private fun initSavingCoinsButton() {
        btnSavingCoins = SavingCoinsButton()
        ui.savingCoinsGroup.addActor(btnSavingCoins)
    }

    private fun initDailyChallengButton() {
        btnDailyChallenge = DailyChallengeButton()
        btnDailyChallenge.name = "dailyChallenge"
        // Unlocked taps go to the daily challenge screen with auto-advance off; locked taps show
        // an unlock message for 3 s.
        btnDailyChallenge.onUnlockedClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            goDailyChallengeScreen(false)
        }
        btnDailyChallenge.onLockedClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            val toast = Toast()
            toast.setMessage(I18n.format("vstring/msg_unlock_level", "10"))
            toast.stayTime = 3f
            toast.show(stage)
        }

        ui.dailyChallengeGroup.addActor(btnDailyChallenge)
    }

    private fun initPetsButton() {
        btnPets = DailyChallengeButton(
            "btnPets",
            arrayOf(
                "new_pets"
            ),
            15
        )
        btnPets.name = "pets"
        // Unlocked taps open the dress screen with "from" set to 1; locked taps show a 3 s toast
        // built from the first pet type's unlock level.
        btnPets.onUnlockedClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            game.goScreen(
                DressScreen::class.java,
                VMap().set("from", 1)
            )
        }
        btnPets.onLockedClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            val str = I18n.format(
                "vstring/msg_unlock_level",
                TimeFormat.format(PetType.petA.unlockedLevel)
            )

            val toast = Toast()
            toast.setMessage(str)
            toast.stayTime = 3f
            toast.show(stage)
        }
        ui.petGroup.addActor(btnPets)
    }

    private fun initWinStreakButton() {
        btnWinStreak = WinStreakButton()
        ui.winStreakGroup.addActor(btnWinStreak)

        // Hides the win streak group for players at or above level 5300.
        if (passLevel >= 5300) {
            ui.winStreakGroup.isVisible = false
        }
    }

    private fun initWeeklyChallengeButton() {
        btnWeeklyChallenge = WeeklyChallengeButton()

        // The button is added only when the weekly reward cannot be claimed; otherwise the group
        // stays without it.
        if (!WeeklyRewardManager.getInstance().canClaimWeeklyReward()) {
            ui.weeklyChallengeGroup.addActor(btnWeeklyChallenge)
        }
    }

    private fun initPlayButton() {
        // The label holds the next level, passLevel + 1 capped at 5300; for example a stored
        // passLevel of 12 shows "13". Click handlers parse this text back with toInt, so it must
        // stay a plain integer or they throw NumberFormatException.
        var level = PlayerStore.getInstance().passLevel + 1
        if (level >= 5300) {
            level = 5300
        }
        ui.playLevelsButton.text = "" + level
    }

    private fun initMoreGamesButton() {
        moreGames = MoreGamesButton()
        ui.moreGamesGroup.addActor(moreGames)
    }

    private fun initMyTopBag() {
        // The constructor flags differ for the star item, and only the life and coin items get
        // open and close callbacks below.
        myLifeItem = LifeItem(true)
        myCoinItem = CoinItem(true)
        myStarItem = StarItem(false)
        itemsGroup = Group()
        itemsGroup.touchable = Touchable.childrenOnly
        // Lays the three items out in one row inside itemsGroup with the given spacing and height,
        // which sizes the group before it is centred.
        ActorRowLayout.arrange(
            itemsGroup,
            10f,
            60f,
            myLifeItem,
            myCoinItem,
            myStarItem
        )
        // Centres the bar horizontally and puts its top edge at the top of the stage; hiding moves
        // it up by its own height, just out of view.
        itemsGroup.setPosition(
            stage.width / 2 - itemsGroup.width / 2,
            stage.height - itemsGroup.height
        )
        addActor(itemsGroup)

        val runnable1 = Runnable { hiddenButtons() }
        val runnable2 = Runnable { showButtons() }

        // Opening the life or coin item hides the button groups, and closing it shows them again,
        // so the two slides stay paired.
        myLifeItem.onAction = runnable1
        myCoinItem.onAction = runnable1
        myLifeItem.closeCallback = runnable2
        myCoinItem.closeCallback = runnable2
    }

    private fun initBuildRoomGroup() {
        // Both layers are sized to the stage before the adapt calls, so the adaptation works on
        // the full-screen size.
        ui.contentGroup.setSize(stage.width, stage.height)
        ui.dialogueGroup.setSize(stage.width, stage.height)
        UiHelper.adapt(ui.contentGroup)
        UiHelper.adapt(ui.dialogueGroup)

        buildRoomGroup = getBuildRoomGroup()
        ui.contentGroup.addActor(buildRoomGroup)
        UiHelper.adapt(buildRoomGroup)
    }

    internal lateinit var buildRoomGroup: BuildRoomPanel

    /**
     * Builds the room panel: it sets the panel's fields and shared views, loads the room layout,
     * creates one layer for each frame, adds the saved placements and then either spawns pets for
     * a first visit or restores them. Every field is set before UiLoader.load, and the three layer
     * groups are found by name right after it, so the room XML must define "contentGroup",
     * "roleGroup" and "reminderGroup" or the casts throw.
     */
    private fun getBuildRoomGroup(): BuildRoomPanel {
        val groupA = BuildRoomPanel()
        groupA.offsetX = 1.3f
        groupA.offsetY = 1.0f
        groupA.selectedIndex = 0
        groupA.focusPoint = Vector2()
        groupA.elapsedTime = 0f
        groupA.touchEnabled = true
        groupA.petActors = ArrayList<PetDialogueGroup>()
        groupA.buildScreen = this
        groupA.coinBar = myCoinItem
        groupA.starBar = myStarItem
        groupA.roomId = roomName
        groupA.hintGroup = ui.progressGroup
        groupA.progressBar = ui.progressBar
        groupA.progressLabel = ui.progressLabel
        groupA.incompleteIcon = ui.giftImage
        groupA.dialogLayer = ui.dialogueGroup
        groupA.vStage = stage

        // Saved room state for roomName gives the selected item, the current node and the list of
        // placed nodes.
        val gameState1 = EventBus.getInstance().getRoom(roomName)
        groupA.roomData = gameState1
        groupA.pendingBuild = gameState1.selectedItem
        groupA.currentPlacement = gameState1.currentNode
        groupA.placements = gameState1.nodes
        UiLoader.load(
            groupA,
            "ui/room/$roomName.xml"
        )
        groupA.actorLayer = groupA.findActor<Actor>("contentGroup") as Group
        groupA.petLayer = groupA.findActor<Actor>("roleGroup") as Group
        groupA.overlayLayer = groupA.findActor<Actor>("reminderGroup") as Group

        val itemList = groupA.roomData.level.frames
        val clonedList = ArrayList(itemList)
        Collections.sort(clonedList, BuildingGComparator(0))
        // 图层按原列表顺序创建
        for (item in itemList) {
            // Frames whose imageName is exactly "Remove" get no layer.
            if (item.imageName == "Remove") continue

            val layerGroup = Group()
            layerGroup.setSize(groupA.actorLayer.width, groupA.actorLayer.height)
            layerGroup.touchable = Touchable.childrenOnly
            // Each layer is named "__layer" plus the frame's itemId; for example, itemId 7 gives
            // "__layer7". Layers are added in list order, and scene2d draws later children on top.
            layerGroup.name = "__layer" + item.itemId
            groupA.actorLayer.addActor(layerGroup)
        }

        // Replays each saved placement, skipping nodes whose item has no tags. node.y picks which
        // tag to use and is clamped to a valid index; for example, y 5 with 3 tags picks index 2,
        // and a negative y picks 0.
        for (node in groupA.placements) {
            val item = node.item
            val tags = item.tags
            if (tags == null || tags.size <= 0) continue

            // A removal placement deletes the actor named by its first tag, if one is found.
            if (item.imageName.equals("Remove", ignoreCase = true)) {
                val existingActor = groupA.findActor<Actor>(tags[0])
                existingActor?.remove()
            } else if (item.imageName.equals("Replace", ignoreCase = true)) {
                // A replacement first removes the actor named by the item's description and then
                // adds the chosen tag's actor in its place.
                val oldActor = groupA.findActor<Actor>(item.description)
                oldActor?.remove()
                val replaceIndex = MathUtils.clamp(node.y, 0, tags.size - 1)
                val newActor = GameSupport.findActor(tags[replaceIndex])
                // New actors are named by itemId, so a later Remove or Replace can find them by
                // that name.
                newActor.name = "" + item.itemId
                groupA.addToLayer(item, newActor)
            } else {
                val tagIndex = MathUtils.clamp(node.y, 0, tags.size - 1)
                val newActor = GameSupport.findActor(tags[tagIndex])
                newActor.name = "" + item.itemId
                groupA.addToLayer(item, newActor)
            }
        }

        groupA.showBuildStateReminder(true)
        groupA.updateProgress()
        groupA.addListener(BuildRoomGestures(groupA, 1))
        // Touch on the panel stays off until the enter runnable or the pet spawn flow finishes.
        groupA.setCanTouch(false)

        val petActors = groupA.petActors
        val finishRunnable = RoomEnterRunnable(groupA)
        val frames = groupA.roomData.level.layers
        if (frames != null && !frames.isEmpty()) {
            // First visit, when the room has 0 coins and no saved position exists for the first
            // pet: pets are spawned in turn, the spawn flow runs the finish runnable, and the
            // method returns early.
            if (groupA.roomData.coins == 0 && EventBus.getInstance()
                    .getRolePosition(frames[0].name) == null
            ) {
                groupA.spawnPetsSequentially(
                    ArrayList(frames),
                    finishRunnable
                )
                return groupA
            }

            if (frames.size > 0) {
                // For each pet, a speech bubble and a status bubble (hungry, dirty, dress texts)
                // go on the dialogue layer and stay hidden until needed. The pet itself goes on
                // the pet layer, at its saved position if one exists and otherwise at its default
                // offsets.
                for (petData in frames) {
                    BuildRoomPanel.chooseSmallRole(petData)
                    val petGroup = PetDialogueGroup(petData)
                    val dialogue = DialogueBubble()
                    petGroup.bubbleLabel = dialogue
                    dialogue.anchor = petGroup
                    groupA.dialogLayer.addActor(dialogue)
                    dialogue.isVisible = false

                    val roleBubble = RoleImageDialogue()
                    roleBubble.setStateText(RoleImageDialogue.State.hungry, "interface/remindFeed")
                    roleBubble.setStateText(RoleImageDialogue.State.dirty, "interface/remindBathe")
                    roleBubble.setStateText(RoleImageDialogue.State.dress, "interface/remindDress")
                    petGroup.roleDialogue = roleBubble
                    roleBubble.target = petGroup
                    groupA.dialogLayer.addActor(roleBubble)
                    roleBubble.isVisible = false

                    var petX = petData.offsetX
                    var petY = petData.offsetY
                    val savedPosition = EventBus.getInstance().getRolePosition(petData.name)
                    if (savedPosition != null) {
                        petX = savedPosition.x
                        petY = savedPosition.y
                    }
                    petGroup.setPosition(petX, petY)
                    groupA.petLayer.addActor(petGroup)
                    petActors.add(petGroup)
                    petGroup.refreshState()

                    val showRunnable = BuildRoomShowRunnable(groupA, 0)
                    petGroup.finishCallback = showRunnable
                    petGroup.hideCallback = PetReleaseRunnable(groupA, petData, petGroup)
                }

                // Starts each pet's task after a delay equal to its index in seconds, so pet 0
                // starts at once, pet 1 after 1 s, and so on.
                for (idx in petActors.indices) {
                    val petGroup = petActors[idx] as PetDialogueGroup
                    petGroup.addAction(Actions.delay(idx.toFloat(), Actions.run(CallbackTask(3, petGroup))))
                }

                // Runs as soon as the pet tasks are scheduled, without waiting for the delayed
                // starts.
                finishRunnable.run()
            } else {
                finishRunnable.run()
            }
        }
        return groupA
    }

    /**
     * Turns off touch on the three button groups so they cannot be tapped while sliding out or
     * while hidden.
     */
    fun disableButtonGroupTouchable() {
        ui.leftGroup.touchable = Touchable.disabled
        ui.rightGroup.touchable = Touchable.disabled
        ui.bottomGroup.touchable = Touchable.disabled
    }

    fun enableButtonGroupTouchable() {
        ui.leftGroup.touchable = Touchable.childrenOnly
        ui.rightGroup.touchable = Touchable.childrenOnly
        ui.bottomGroup.touchable = Touchable.childrenOnly
    }

    /**
     * Slides the left, right and bottom groups 300 units off their edges and the top bar up by its
     * height, fading all of them out over 0.3 s. The moves are relative, so each call must be
     * matched by one showButtons call, or the groups drift further out.
     */
    fun hiddenButtons() {
        disableButtonGroupTouchable()
        ui.leftGroup.addAction(
            Actions.parallel(
                Actions.moveBy(-300f, 0f, 0.3f, Interpolation.pow2In),
                Actions.alpha(0f, 0.3f, Interpolation.pow2In)
            )
        )
        ui.rightGroup.addAction(
            Actions.parallel(
                Actions.moveBy(300f, 0f, 0.3f, Interpolation.pow2In),
                Actions.alpha(0f, 0.3f, Interpolation.pow2In)
            )
        )
        ui.bottomGroup.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveBy(0f, -300f, 0.3f, Interpolation.pow2In),
                    Actions.alpha(0f, 0.3f, Interpolation.pow2In)
                )
            )
        )

        itemsGroup.addAction(
            Actions.sequence(
                Actions.parallel(
                    Actions.moveBy(0f, itemsGroup.height, 0.3f, Interpolation.pow2In),
                    Actions.alpha(0f, 0.3f, Interpolation.pow2In)
                )
            )
        )
    }

    /**
     * Does the same moves as hiddenButtons with zero duration; it is used once at startup to set
     * the starting hidden offsets.
     */
    fun hiddenButtonsImmediately() {
        disableButtonGroupTouchable()
        ui.leftGroup.addAction(
            Actions.parallel(
                Actions.moveBy(-300f, 0f, 0f),
                Actions.alpha(0f, 0f)
            )
        )
        ui.rightGroup.addAction(
            Actions.parallel(
                Actions.moveBy(300f, 0f, 0f),
                Actions.alpha(0f, 0f)
            )
        )
        ui.bottomGroup.addAction(
            Actions.parallel(
                Actions.moveBy(0f, -300f, 0f),
                Actions.alpha(0f, 0f)
            )
        )

        itemsGroup.addAction(
            Actions.parallel(
                Actions.moveBy(0f, itemsGroup.height, 0f),
                Actions.alpha(0f, 0f)
            )
        )
    }

    /**
     * The isInitialized checks let callers run this before initMyTopBag without an
     * UninitializedPropertyAccessException.
     */
    fun refreshTopBag() {
        if (::myLifeItem.isInitialized) myLifeItem.refresh()
        if (::myCoinItem.isInitialized) myCoinItem.refresh()
        if (::myStarItem.isInitialized) myStarItem.refresh()
    }

    fun showButtons() {
        showButtons(null)
    }

    /**
     * Reverses the offsets of hiddenButtons over 0.5 s, turns touch back on, and then refreshes
     * the bar, the buttons and their stacking. An optional runnable runs after 0.6 s, once the
     * slide has finished.
     */
    fun showButtons(runnable: Runnable?) {
        enableButtonGroupTouchable()
        ui.leftGroup.addAction(
            Actions.parallel(
                Actions.moveBy(300f, 0f, 0.5f, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
            )
        )
        ui.rightGroup.addAction(
            Actions.parallel(
                Actions.moveBy(-300f, 0f, 0.5f, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
            )
        )
        ui.bottomGroup.addAction(
            Actions.parallel(
                Actions.moveBy(0f, 300f, 0.5f, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
            )
        )

        itemsGroup.addAction(
            Actions.parallel(
                Actions.moveBy(0f, -itemsGroup.height, 0.5f, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)
            )
        )

        refreshTopBag()
        refreshDailyChallengButton()
        refreshBeginnerPackButton()
        refreshSavingCoinButton()
        refreshPetsButton()
        refreshButtonsVisible()

        if (runnable != null) {
            stage.addAction(Actions.sequence(Actions.delay(0.6f), Actions.run(runnable)))
        }
    }

    /**
     * Stacks the right-side buttons downward from the lottery group's y with a 6-unit gap. For
     * example, with heights 100 then 80, the first sits at startY-106 and the second at
     * startY-192. The beginner pack is skipped once beginnerPack equals 1, and saving coins is
     * skipped when the platform check fails.
     */
    private fun refreshButtonsVisible() {
        val user = PlayerStore.getInstance().buildGameState().user
        val buttons: MutableList<Actor> = ArrayList()
        if (TaskAdapter.isAndroidApi14Plus()) {
            buttons.add(ui.savingCoinsGroup)
        }
        val beginnerPack = user.beginnerPack
        if (beginnerPack == null || beginnerPack != 1) {
            buttons.add(ui.beginnerPackButton)
        }
        buttons.add(ui.vipButton)
        ui.vipButton.isVisible = true
        buttons.add(ui.moreGamesGroup)
        ui.moreGamesGroup.isVisible = true

        val startY = ui.lotteryGroup.y
        var offsetY = 0f
        for (button in buttons) {
            offsetY += button.height + 6f
            button.y = startY - offsetY
        }
    }

    private fun refreshBeginnerPackButton() {
        val beginnerPack = PlayerStore.getInstance().buildGameState().user.beginnerPack
        if (beginnerPack != null && beginnerPack == 1) {
            ui.beginnerPackButton.isVisible = false
        }
    }

    private fun refreshSavingCoinButton() {
        if (TaskAdapter.isAndroidApi14Plus()) {
            ui.savingCoinsGroup.isVisible = true
            btnSavingCoins.refresh()
        } else {
            ui.savingCoinsGroup.isVisible = false
        }
    }

    private fun refreshDailyChallengButton() {
        // The reminder shows only when the button is unlocked without a new flag and the finished
        // count is from 0 to 9; for example, a count of 10 hides it.
        if (btnDailyChallenge.isUnlocked() && !btnDailyChallenge.hasNewFlag()) {
            val finishCount = CountdownClock.getInstance().settings.getInteger("dailyChallengeFinishedCount")
            val showRemind = finishCount >= 0 && finishCount < 10
            btnDailyChallenge.setRemindVisible(showRemind)
        }
    }

    private fun refreshPetsButton() {
        // Shows the pets reminder only when the button is unlocked without a new flag and a pet
        // notice is pending.
        if (btnPets.isUnlocked() && !btnPets.hasNewFlag()) {
            val showRemind = PetManager.getInstance().hasPendingNotice()
            btnPets.setRemindVisible(showRemind)
        }
    }

    private fun postProcessUI() {
        // Aligns each group to the stage using the number given for it; the same call also covers
        // the top bar.
        UiHelper.alignToStage(ui.leftGroup, stage, 10)
        UiHelper.alignToStage(ui.rightGroup, stage, 18)
        UiHelper.alignToStage(ui.bottomGroup, stage, 4)
        UiHelper.alignToStage(itemsGroup, stage, 2)
    }

    override fun bindListeners() {
        ui.leaderboardButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(
                    LeaderboardScreen::class.java,
                    VMap().set("from", 1)
                )
            }
        })
        ui.settingButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                val showRunnable = Runnable { showButtons() }
                val dialog = SettingDialog().build(stage) as SettingDialog
                (dialog as BaseDialog).setCloseCallback(showRunnable)
            }
        })
        btnLottery.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                doLottery()
            }
        })
        btnSavingCoins.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                showSavingCoinsDialog()
            }
        })
        // Locked streaks show a 3 s toast. Otherwise the level comes from the play button label,
        // so the streak dialog is always for the next level shown there.
        ui.winStreakGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                if (!WinStreakManager.isStreakUnlocked()) {
                    val toast = Toast()
                    toast.setMessage(
                        I18n.format(
                            "vstring/msg_unlock_level",
                            "16"
                        )
                    )
                    toast.stayTime = 3f
                    toast.show(stage)
                    return
                }
                hiddenButtons()
                // Throws NumberFormatException if the label is not a plain integer; initPlayButton
                // writes only digits.
                val level = ui.playLevelsButton.getText().toString().toInt()
                showWinStreakDialog(level)
            }
        })

        ui.weeklyChallengeGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                if (!WeeklyRewardManager
                        .isWeeklyChallengeUnlocked()
                ) {
                    val toast = Toast()
                    toast.setMessage(
                        I18n.format(
                            "vstring/msg_unlock_level",
                            "20"
                        )
                    )
                    toast.stayTime = 3f
                    toast.show(stage)
                } else {
                    goWeeklyChallengeScreen()
                }
            }
        })

        ui.mergeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                goMergeScreen()
            }
        })

        ui.beginnerPackButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                val showRunnable = Runnable { showButtons() }
                val dialog = BuyBeginnerPackDialog().build(stage) as BuyBeginnerPackDialog
                (dialog as BaseDialog).setCloseCallback(showRunnable)
            }
        })
        ui.vipButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                val showRunnable = Runnable { showButtons() }
                val dialog = BuyVipDialog().build(stage) as BuyVipDialog
                (dialog as BaseDialog).setCloseCallback(showRunnable)
            }
        })
        ui.playLevelsButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                // The pass-condition or win-streak dialog that opens here shows the buttons again
                // when it closes; if building it fails, the groups stay hidden.
                val level = ui.playLevelsButton.getText().toString().toInt()
                checkShowPassConditionDialog(level)
            }
        })
        ui.mapButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(LevelScreen::class.java)
            }
        })
        ui.houseButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                openHouseDialog()
            }
        })

        // The close callback refreshes the more-games button before sliding the groups back in.
        moreGames.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                val showRunnable = Runnable {
                    moreGames.refresh()
                    showButtons()
                }
                val dialog = MoreGamesDialog().build(stage) as MoreGamesDialog
                (dialog as BaseDialog).setCloseCallback(showRunnable)
            }
        })
    }

    //显示周挑战界面
    private fun goWeeklyChallengeScreen() {
        val contextMap = HashMap<String, Any>()
        contextMap.put("from", 1)
        game.goScreen(
            WeeklyChallengeScreen::class.java,
            contextMap
        )
    }

    // 进入每日挑战界面
    private fun goDailyChallengeScreen(autoMoveToNextChallenge: Boolean) {
        val contextMap = HashMap<String, Any>()
        // Passes auto-advance and a "from" value of 1 to the daily challenge screen; the only
        // caller here passes false.
        contextMap.put("autoMoveToNextChallenge", autoMoveToNextChallenge)
        contextMap.put("from", 1)
        game.goScreen(
            DailyChallengeScreen::class.java,
            contextMap
        )
    }

    //进入合并关界面
    private fun goMergeScreen() {
        game.goScreen(MergeScreen::class.java)
    }

    private fun openHouseDialog() {
        val houseDialog = SelectRoomDialog()
        // The current room must be set before build, which builds the dialog on the stage.
        houseDialog.currentRoom = roomName
        houseDialog.build<SelectRoomDialog>(stage)
    }

    private fun doLottery() {
        hiddenButtons()
        showLotteryDialog()
    }

    private fun showLotteryDialog() {
        val showRunnable = Runnable { showButtons() }
        val dialog = LotteryDialog().build(stage) as LotteryDialog
        (dialog as BaseDialog).setCloseCallback(showRunnable)
    }

    /**
     * Closing the dialog shows the buttons and plays the fly action on the pack image again; a
     * separate after-close callback also calls showButtons.
     */
    private fun showLuckyPackDialog() {
        val showRunnable = Runnable {
            showButtons()
            kotlin.jvm.internal.GameHelpers.runAction(ui.luckyPackImage, "action_others/LuckyPackFly")
        }
        val closeSelfRunnable = Runnable { showButtons() }

        val dialog = LuckyPackDialog().build(stage) as LuckyPackDialog

        (dialog as BaseDialog).setCloseCallback(showRunnable)
        dialog.afterCloseCallback = closeSelfRunnable
    }

    private fun showSavingCoinsDialog() {
        val showRunnable = Runnable { showButtons() }
        val dialog = BuySavingCoinDialog().build(stage) as BuySavingCoinDialog
        (dialog as BaseDialog).setCloseCallback(showRunnable)
    }

    /**
     * Loads the level data, marks it as started from this screen, adds win streak data on weekends
     * once the streak is unlocked, and sets unlimited life when the expiry time is still in the
     * future. Any exception is printed and no dialog opens, so buttons hidden by the caller stay
     * hidden.
     */
    fun showPassConditionDialog(level: Int) {
        try {
            LevelDataReaderAgent()
            val levelData = LevelDataReaderAgent.getLevelData(level)

            if (WinStreakManager.isStreakUnlocked() && WinStreakManager.isWeekend()) {
                levelData.setWinStreak(true)
                levelData.setWinStreakLevels(WinStreakManager.getInstance().winStreakLevel)
            }
            // A level started from a room returns to the room.
            levelData.setFromScreen(1)

            // 无限生命逻辑
            if (PlayerStore.getInstance().unlimitedLifeExpireTime - System.currentTimeMillis() > 0) {
                levelData.setUnlimitedLife(true) // 直接设置无限生命状态
            }

            val showRunnable = Runnable { showButtons() }
            val dialog = PassConditionDialog(levelData).build(stage) as PassConditionDialog
            (dialog as BaseDialog).setCloseCallback(showRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always marks the level as a win streak level with the manager's current streak levels,
     * whether or not it is a weekend; failures are handled the same way as in
     * showPassConditionDialog.
     */
    private fun showWinStreakDialog(level: Int) {
        try {
            LevelDataReaderAgent()
            val levelData = LevelDataReaderAgent.getLevelData(level)

            levelData.setWinStreak(true)
            levelData.setWinStreakLevels(WinStreakManager.getInstance().winStreakLevel)

            // 无限生命逻辑
            if (PlayerStore.getInstance().unlimitedLifeExpireTime - System.currentTimeMillis() > 0) {
                levelData.setUnlimitedLife(true) // 直接设置无限生命状态
            }

            val showRunnable = Runnable { showButtons() }
            val dialog = WinStreakDialog(levelData).build(stage) as WinStreakDialog
            (dialog as BaseDialog).setCloseCallback(showRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Public entry point that reads the level from the play button label and goes through the same
     * first-weekend win streak check as a tap on the button.
     */
    fun showPassConditionDialog() {
        val level = ui.playLevelsButton.getText().toString().toInt()
        checkShowPassConditionDialog(level)
    }


    companion object {
        /**
         * Context map keys read by setContextMapInternal; a missing key leaves the matching flag
         * as it is.
         */
        const val key_firstLoginReward = "firstLoginReward"
        const val key_autoMoveToNextLevel = "autoMoveToNextLevel"
    }
}
