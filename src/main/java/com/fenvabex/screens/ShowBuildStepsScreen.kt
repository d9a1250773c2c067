/*
 * Drives the home screen around a build room: it loads the room's steps and pet actors into a
 * BuildStepPlayer, surrounds it with sliding button groups and a top resource bar, and sends taps
 * to dialogs or other screens. initProperties reads the user state and two reward lists, and
 * initScreenUIs then binds the layout, creates the buttons, builds the room, aligns everything,
 * parks the buttons off-screen and fades the stage in. checkShowDialogChain opens at most one
 * startup dialog, and that dialog's close callback runs the chain again until nothing is pending.
 * After that, the buttons slide in. Most dialogs are opened after hiddenButtons and closed with
 * showButtons, and the two move the groups by opposite offsets, so every hide must be matched by
 * exactly one show.
 */
package com.fenvabex.screens

import com.fenvabex.frame.BaseDialog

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
import com.fenvabex.buildroom.ui.BuildStepPlayer
import com.fenvabex.buildroom.ui.RoleImageDialogue
import com.fenvabex.buildroom.ui.ScrollToCenterRunnable
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VMap
import com.fenvabex.frame.VScreen
import com.fenvabex.frame.VUtil
import com.fenvabex.match3.utils.LevelDataReaderAgent
import com.fenvabex.petsystem.enums.PetType
import com.fenvabex.ui.actors.DailyChallengeButton
import com.fenvabex.ui.actors.LotteryButton
import com.fenvabex.ui.actors.SavingCoinsButton
import com.fenvabex.ui.actors.WinStreakButton
import com.fenvabex.ui.commons.Toast
import com.google.android.gms.common.api.internal.GameTaskRunnable
import app.buildroom.ui.CelebrationReaction
import app.buildroom.ui.PetDialogueGroup
import app.room.ui.ActorDropRunnable
import app.room.ui.BuildingGComparator
import app.room.ui.DialogueBubble
import app.model.ItemDef
import app.model.Frame
import app.sorting.EventBus
import app.text.I18n
import app.tasks.TimeFormat
import app.analytics.PetManager
import app.core.AdManager
import app.core.CountdownClock
import app.core.DailyCheckIn
import app.core.PlayerStore
import app.core.TaskAdapter
import app.core.VipManager
import app.core.WinStreakManager
import app.model3.Reward
import app.model3.RewardFactory
import app.items.CoinItem
import app.items.LifeItem
import app.items.ResourceItem
import app.items.StarItem
import app.dialog2.BuyBeginnerPackDialog
import app.dialog2.BuySavingCoinDialog
import app.dialog2.BuyVipDialog
import app.dialog2.DailyCheckinDialog
import app.dialog2.LotteryDialog
import app.dialog2.LuckyPackDialog
import app.dialog2.PassConditionDialog
import app.dialog2.RewardDialog
import app.dialog2.SelectRoomDialog
import app.dialog2.SettingDialog
import app.dialog2.WinStreakDialog
import app.screens.success.HomePanel
import auth.AuthSession
import app.guide.ActorSelector
import app.layout.ActorRowLayout
import app.config.GameConfig
import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader
import java.util.Collections

class ShowBuildStepsScreen(game: VGame) : VScreen(game) {

    /**
     * Its views are bound in initScreenUIs through bindViews(stage.root), and almost every method
     * reads its groups and buttons, so none of them are usable before that call.
     */
    var ui: HomePanel = HomePanel()

    /**
     * Filled in initProperties from PlayerStore. passLevel copies its level once at that point.
     */
    lateinit var gameUser: AuthSession
    /**
     * Built by getBuildRoomGroup during initBuildRoomGroup and added to ui.contentGroup.
     */
    lateinit var buildRoomGroup: BuildStepPlayer

    /**
     * Each of these lateinit buttons is created by its init method in initScreenUIs. Reading one
     * before then throws, and bindListeners reads lottery and savingCoins.
     */
    lateinit var lottery: LotteryButton
    lateinit var savingCoins: SavingCoinsButton
    lateinit var btnDailyChallenge: DailyChallengeButton
    lateinit var btnPets: DailyChallengeButton
    lateinit var btnWinStreak: WinStreakButton

    /**
     * Holds the three resource items. hiddenButtons and showButtons move it by its own height, so
     * ActorRowLayout.arrange must give it a size before the first hide.
     */
    lateinit var itemsGroup: Group
    /**
     * Assigned in initMyTopBag. refreshTopBag reaches these items through safe calls.
     */
    var myLifeItem : ResourceItem? = null
    var myCoinItem : ResourceItem? = null
    var myStarItem : ResourceItem? = null

    /**
     * A snapshot taken in initProperties, read by autoMoveToNextLevel and needAutoMoveToNextLevel.
     * initPlayButton reads the store again instead.
     */
    private var passLevel: Int = 0
    /**
     * Set from the context map. getBuildRoomGroup uses it to fetch the step data and to load
     * "ui/room/<roomName>.xml", and openHouseDialog passes it on.
     */
    var roomName: String? = null
    /**
     * Cleared once the first-login dialog has been built, so when the dialog chain runs again it
     * moves past that branch.
     */
    private var firstLoginReward: Boolean = false
    /**
     * Cleared at the start of autoMoveToNextLevel, so the chain runs the auto-advance at most
     * once.
     */
    private var autoMoveToNextLevel: Boolean = false

    /**
     * Fetched once in initProperties. pageRewards1 holds life rewards and is used after levels
     * that are multiples of 15 but not of 30; pageRewards2 holds random boosters and is used after
     * multiples of 30.
     */
    private lateinit var pageRewards1: List<Reward>
    private lateinit var pageRewards2: List<Reward>

    /**
     * Keys that setContextMapInternal looks for in the incoming context map.
     */
    companion object {
        const val key_firstLoginReward = "firstLoginReward"
        const val key_autoMoveToNextLevel = "autoMoveToNextLevel"
        const val key_roomName = "roomName"
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    /**
     * A PolygonSpriteBatch can draw polygon regions as well as plain sprites; its constructor
     * argument is the batch's vertex capacity.
     */
    override fun initBatch(): Batch {
        return PolygonSpriteBatch(10000)
    }

    override fun initProperties() {
        super.initProperties()
        gameUser = PlayerStore.getInstance().buildGameState()
        passLevel = gameUser.user.passLevel
        pageRewards1 = RewardFactory.getLifeRewards()
        pageRewards2 = RewardFactory.getRandomBoosterRewards()
    }

    /**
     * The order matters. The buttons and itemsGroup must exist before postProcessUI aligns them
     * and before hiddenButtonsImmediately moves itemsGroup by its height. The root starts fully
     * transparent and fades to alpha 1 over 0.2 seconds, and the trailing run action does nothing.
     */
    override fun initScreenUIs() {
        super.bindUI("ui/screen/build_screen.xml")
        ui.bindViews(stage.root)

        initLotteryButton()
        initSavingCoinsButton()
        initDailyChallengButton()
        initPetsButton()
        initWinStreakButton()
        initPlayButton()
        initMyTopBag()

        initBuildRoomGroup()

        postProcessUI()

        hiddenButtonsImmediately()

        stage.root.color = Color.CLEAR
        stage.addAction(
                Actions.sequence(
                        Actions.alpha(1f, 0.2f),
                        Actions.run(Runnable {
                        })
                )
        )
    }

    /**
     * Shows the next level, capped at 5300: passLevel 41 gives "42", and 5300 gives 5301, which is
     * clamped to "5300". The play and win-streak listeners parse this text back with toInt, so it
     * must stay a plain integer.
     */
    private fun initPlayButton() {
        val passLevel = PlayerStore.getInstance().passLevel
        val targetLevel = passLevel + 1
        val reqTargetLevel = if (targetLevel >= 5300) 5300 else targetLevel
        ui.playLevelsButton.setText("" + reqTargetLevel)
    }

    /**
     * Both the content and dialogue groups are sized to the stage and adapted before the room is
     * added. The room's bubbles and dialogues are later placed into dialogueGroup.
     */
    private fun initBuildRoomGroup() {
        val stageWidth: Float = stage.width
        val stageHeight: Float = stage.height
        ui.contentGroup.setSize(stageWidth, stageHeight)
        ui.dialogueGroup.setSize(stageWidth, stageHeight)
        UiHelper.adapt(ui.contentGroup)
        UiHelper.adapt(ui.dialogueGroup)

        buildRoomGroup = getBuildRoomGroup()
        ui.contentGroup.addActor(buildRoomGroup)
        UiHelper.adapt(buildRoomGroup)

    }

    /**
     * The pets entry reuses DailyChallengeButton. An unlocked tap opens DressScreen with "from" =
     * 1. A locked tap shows a 3-second toast naming petA's unlock level, formatted through
     * TimeFormat.format.
     */
    private fun initPetsButton() {
        btnPets = DailyChallengeButton("btnPets", arrayOf<String>("new_pets"), 15)
        btnPets.name = "pets"
        btnPets.onUnlockedClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            game.goScreen(DressScreen::class.java, VMap().set("from", 1))
        }
        btnPets.onLockedClick = Runnable {
            val toast = Toast()
            toast.setMessage(I18n.format2("vstring/msg_unlock_level", TimeFormat.format(PetType.petA.unlockedLevel)))
            toast.stayTime = 3.0f
            toast.show(stage)
        }
        ui.petGroup.addActor(btnPets)
    }

    private fun initWinStreakButton() {
        btnWinStreak = WinStreakButton()
        ui.winStreakGroup.addActor(btnWinStreak)
    }

    /**
     * An unlocked tap opens the daily challenge without auto-advance. The locked toast uses the
     * fixed text "10".
     */
    private fun initDailyChallengButton() {
        btnDailyChallenge = DailyChallengeButton()
        btnDailyChallenge.name = "dailyChallenge"
        btnDailyChallenge.onUnlockedClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            goDailyChallengeScreen(false)
        }
        btnDailyChallenge.onLockedClick = Runnable {
            val toast = Toast()
            toast.setMessage(I18n.format2("vstring/msg_unlock_level", "10"))
            toast.stayTime = 3.0f
            toast.show(stage)
        }
        ui.dailyChallengeGroup.addActor(btnDailyChallenge)
    }


    /**
     * Each field changes only when its key is present and otherwise keeps its current value.
     * roomName falls back to "roomA" through VUtil when the key exists but gives no usable string.
     * A null map throws because of the !! operator.
     */
    override fun setContextMapInternal(contextMap: Map<String?, Any?>?) {
        if (contextMap!!.containsKey(key_firstLoginReward)) {
            firstLoginReward = VUtil.getBooleanValue(contextMap, key_firstLoginReward, false)
        }
        if (contextMap.containsKey(key_autoMoveToNextLevel)) {
            autoMoveToNextLevel = VUtil.getBooleanValue(contextMap, key_autoMoveToNextLevel, false)
        }
        if(contextMap.containsKey(key_roomName)){
            roomName = VUtil.getStringValue(contextMap,key_roomName,"roomA")
        }
    }

    /**
     * Clears the flag first, then after a 0.5 second delay opens the pass-condition dialog for the
     * next level, capped at 5300. A reward dialog may run first, and its close callback is the
     * original runnable r. The check for 30 comes before 15 because every multiple of 30 is also a
     * multiple of 15. For example, passLevel 60 shows boosters and then level 61, passLevel 45
     * shows lives and then level 46, and passLevel 41 goes straight to level 42.
     */
    private fun autoMoveToNextLevel() {
        autoMoveToNextLevel = false
        val nextLevel = passLevel + 1
        val finalNextLevel = if (nextLevel > 5300) 5300 else nextLevel
        // Declared as var so the branches below can wrap it. Each wrapper captures the previous
        // runnable as r before reassigning it.
        var showCheckRunnable = Runnable {
            setCanTouch(true)
            checkShowPassConditionDialog(finalNextLevel)
        }
        if (passLevel % 30 == 0) {
            val r = showCheckRunnable
            showCheckRunnable = Runnable {
                setCanTouch(true)
                doReward(pageRewards2, r)
            }
        } else if (passLevel % 15 == 0) {
            val r = showCheckRunnable
            showCheckRunnable = Runnable {
                setCanTouch(true)
                doReward(pageRewards1, r)
            }
        }
        // Touch was disabled by checkShowDialogChain, and each runnable above turns it back on
        // when it fires.
        stage.addAction(Actions.delay(0.5f, Actions.run(showCheckRunnable)))
    }


    /**
     * Same as showButtons with no callback to run once the slide-in ends.
     */
    fun showButtons() {
        showButtons(null)
    }

    /**
     * A zero-duration version of hiddenButtons used during setup. It moves the groups by the same
     * offsets, so the first showButtons brings them back to their laid-out places.
     */
    fun hiddenButtonsImmediately() {
        disableButtonGroupTouchable()
        ui.leftGroup.addAction(Actions.parallel(
                Actions.moveBy(-300f, 0f, 0f),
                Actions.alpha(0f, 0f)
        ))

        ui.rightGroup.addAction(Actions.parallel(
                Actions.moveBy(300f, 0f, 0f),
                Actions.alpha(0f, 0f)
        ))


        ui.bottomGroup.addAction(Actions.parallel(
                Actions.moveBy(0f, -300f, 0f),
                Actions.alpha(0f, 0f)
        ))

        itemsGroup.addAction(Actions.parallel(
                Actions.moveBy(0f, itemsGroup.height, 0f),
                Actions.alpha(0f, 0f)
        ))
    }



    override fun bindListeners() {

        // Every listener here plays the click sound before acting. The leaderboard opens with
        // "from" = 1.
        ui.leaderboardButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(LeaderboardScreen::class.java, VMap().set("from", 1))
            }
        })
        ui.settingButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // Hides the groups before the settings dialog opens, and the dialog's close
                // callback brings them back.
                hiddenButtons()

                (SettingDialog().build(stage) as BaseDialog).
                    setCloseCallback(Runnable {
                        showButtons()
                    })

            }
        })

        lottery.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                doLottery()
            }
        })

        savingCoins.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                showSavingCoinsDialog()
            }
        })

        // The listener sits on ui.winStreakGroup, not on btnWinStreak. When the streak is locked,
        // a toast with the fixed text "16" appears and the buttons stay where they are.
        ui.winStreakGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                if (WinStreakManager.isStreakUnlocked()) {
                    hiddenButtons()
                    // The level comes from the play button's label, which initPlayButton set.
                    val level = ui.playLevelsButton.getText().toString().toInt()
                    showWinStreakDialog(level)
                } else {
                    val toast = Toast()
                    toast.setMessage(I18n.format2("vstring/msg_unlock_level", "16"))
                    toast.stayTime = 3.0f
                    toast.show(stage)
                }
            }
        })
        ui.beginnerPackButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                (BuyBeginnerPackDialog().build(stage) as BaseDialog).
                setCloseCallback(Runnable {
                    showButtons()
                })
            }
        })
        ui.vipButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                (BuyVipDialog().build(stage) as BuyVipDialog).setCloseCallback(Runnable {
                    showButtons()
                })
            }
        })

        // The level is parsed from the button text. checkShowPassConditionDialog may send it to
        // the win-streak dialog instead.
        ui.playLevelsButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hiddenButtons()
                val level = ui.playLevelsButton.getText().toString().toInt()
                checkShowPassConditionDialog(level)
            }
        })

        ui.mapButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(LevelScreen::class.java)
            }
        })

        // Unlike the other dialog openers, this one does not hide the button groups first.
        ui.houseButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                openHouseDialog()
            }
        })
    }

    /**
     * 这个方法保证同一时刻只会至多显示一个 Dialog
     */
    private fun checkShowDialogChain() {
        // Touch is disabled while a branch is chosen, and every branch except auto-advance turns
        // it back on at once. The priority is first-login reward, then VIP daily reward, then
        // daily check-in, then buy VIP, then auto-advance, and finally the plain screen. Each
        // dialog's close callback calls this method again, so the chain only ends once each
        // earlier condition has turned false.
        setCanTouch(false)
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
            // When the "level" guide is shown, the lucky pack check is skipped this time.
            if (ActorSelector.getInstance().show("level", stage.root, null)) {
            }else{
                checkShowLuckyPack()
            }
        }
    }

    /**
     * Starts by parking the image just off the left edge and shifting it vertically by a random
     * amount from -200 to 100. Because moveBy is relative, the shift adds to the image's current
     * y. The pack then appears only if ads are enabled, the stored pass level is at least 5, and
     * 240000 ms (4 minutes) have passed since the last showing. A showing 3 minutes ago gives
     * 180000, which returns early.
     */
    private fun checkShowLuckyPack(): Unit {
        ui.luckyPackImage.setVisible(false)
        ui.luckyPackImage.x = (-ui.luckyPackImage.width).toFloat()
        val random = MathUtils.random(-200, 100)
        ui.luckyPackImage.moveBy(0f,random.toFloat())
        if (!AdManager.isEnabled()){
            return;
        }
        if (PlayerStore.getInstance().passLevel < 5) {
            return;
        }
        val lastShowTime = PlayerStore.getInstance().settings.getLong("lastShowLuckyPackTime")
        if (System.currentTimeMillis() - lastShowTime < 1000 * 60 * 4) {
            return
        }

        // The time is saved before the pack is shown, so the 4-minute window starts from this
        // showing.
        PlayerStore.getInstance().settings.putLong(true,"lastShowLuckyPackTime",System.currentTimeMillis())
        ui.luckyPackImage.setVisible(true)
        kotlin.jvm.internal.GameHelpers.runAction(ui.luckyPackImage, "action_others/LuckyPackFly")
        ui.luckyPackImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                hiddenButtons()
                showLuckyPackDialog()
                ui.luckyPackImage.setVisible(false)
            }
        })
    }

    private fun needShowVipDailyReward(): Boolean {

        // The VIP reward is only considered when getVipStatus returns 1. Any other status yields
        // false without asking the instance.
        return if (VipManager.getVipStatus() == 1) {
            val vip = VipManager.getInstance()
            vip.canClaimVipReward()
        } else {
            false
        }
    }

    /**
     * The reward is marked claimed as soon as the dialog is built, not when it closes. Closing
     * re-runs the chain.
     */
    private fun showVipDailyRewardDialog() {
        val closeRunnable = Runnable {
            checkShowDialogChain()
        }
        val rewards = RewardFactory.getBasicRewards()
        (RewardDialog().build(stage) as RewardDialog).run {
            setTitle(I18n.get2("vstring/vip_daily_reward"))
            setRewards(rewards)
            (this as BaseDialog).setCloseCallback(closeRunnable)
        }
        VipManager.getInstance().markVipRewardClaimed();
    }

    private fun needShowBuyVipDialog(): Boolean {
        return VipManager.shouldShowVipDialog()
    }



    /**
     * Besides opening the dialog, this stores "newStart" = false in game data and records
     * lastShowVipDialogTime as the current time. The close callback continues the chain.
     */
    private fun showBuyVipDialog() {
        val closeRunnable = Runnable {
            checkShowDialogChain()
        }
        (BuyVipDialog(0).build(stage) as BuyVipDialog).setCloseCallback(closeRunnable)
        game.putData("newStart", false)
        PlayerStore.getInstance().settings.putLong(true,"lastShowVipDialogTime",System.currentTimeMillis())
    }



    /**
     * All three must hold: a check-in is available, the feature is unlocked, and it has not
     * already been offered.
     */
    private fun needShowDailyCheckInReward(): Boolean {
        val ci = DailyCheckIn.getInstance()
        if (ci.canCheckIn() && DailyCheckIn.isUnlocked() && !ci.offered) {
            return true
        }
        return false
    }

    private fun showDailyCheckInDalog() {
        val closeRunnable = Runnable {
            checkShowDialogChain()
        }
        (DailyCheckinDialog().build(stage) as BaseDialog).setCloseCallback(closeRunnable)
    }

    /**
     * childrenOnly keeps the group actors themselves out of hit testing while their buttons still
     * receive taps.
     */
    fun enableButtonGroupTouchable(): Unit {
        ui.leftGroup.setTouchable(Touchable.childrenOnly)
        ui.rightGroup.setTouchable(Touchable.childrenOnly)
        ui.bottomGroup.setTouchable(Touchable.childrenOnly)
    }

    fun disableButtonGroupTouchable(): Unit {
        ui.leftGroup.setTouchable(Touchable.disabled)
        ui.rightGroup.setTouchable(Touchable.disabled)
        ui.bottomGroup.setTouchable(Touchable.disabled)
    }

    /**
     * Slides the groups out over 0.3 seconds with pow2In and fades them to alpha 0. Left moves by
     * -300, right by +300, bottom by -300, and the items up by their own height. showButtons
     * applies the exact reverse offsets.
     */
    fun hiddenButtons(): Unit {
        disableButtonGroupTouchable()
        val time = 0.3f
        val interpIn = Interpolation.pow2In
        ui.leftGroup.addAction(Actions.parallel(
                Actions.moveBy(-300f, 0f, time, interpIn),
                Actions.alpha(0f, time, interpIn)
        ))

        ui.rightGroup.addAction(Actions.parallel(
                Actions.moveBy(300f, 0f, time, interpIn),
                Actions.alpha(0f, time, interpIn)
        ))

        ui.bottomGroup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(0f, -300f, time, interpIn),
                        Actions.alpha(0f, time, interpIn)
                )
        ))

        itemsGroup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(0f, itemsGroup.height, time, interpIn),
                        Actions.alpha(0f, time, interpIn)
                )
        ))
    }

    fun refreshTopBag() {
        myLifeItem?.refresh()
        myCoinItem?.refresh()
        myStarItem?.refresh()
    }

    /**
     * Slides the groups back over 0.5 seconds with pow2Out and refreshes every button state. The
     * optional callback runs after 0.6 seconds (time + 0.1), once the slide has finished.
     */
    fun showButtons(afterShowCallback: Runnable?): Unit {
        enableButtonGroupTouchable()
        val time = 0.5f
        val interpOut = Interpolation.pow2Out
        ui.leftGroup.addAction(Actions.parallel(
                Actions.moveBy(300f, 0f, time, interpOut),
                Actions.alpha(1f, time, interpOut)
        ))
        ui.rightGroup.addAction(Actions.parallel(
                Actions.moveBy(-300f, 0f, time, interpOut),
                Actions.alpha(1f, time, interpOut)
        ))
        ui.bottomGroup.addAction(Actions.parallel(
                Actions.moveBy(0f, 300f, time, interpOut),
                Actions.alpha(1f, time, interpOut)
        ))
        itemsGroup.addAction(Actions.parallel(
                Actions.moveBy(0f, -itemsGroup.height, time, interpOut),
                Actions.alpha(1f, time, interpOut)
        ))
        refreshTopBag()

        refreshDailyChallengButton()
        refreshBeginnerPackButton()
        refreshVipButton()
        refreshSavingCoinButton()
        refreshPetsButton()
        refreshButtonsVisible()
        if (afterShowCallback != null) {
            stage.addAction(Actions.sequence(
                    Actions.delay(time + 0.1f),
                    Actions.run(afterShowCallback)
            ))
        }
    }

    /**
     * Visibility depends on TaskAdapter.isAndroidApi14Plus. The button is only refreshed when its
     * group is shown.
     */
    private fun refreshSavingCoinButton() {
        var isOpen = TaskAdapter.isAndroidApi14Plus()
        if (isOpen) {
            ui.savingCoinsGroup.setVisible(true)
            savingCoins.refresh()
        } else {
            ui.savingCoinsGroup.setVisible(false)
        }
    }

    /**
     * Reads the level data, adds win-streak settings on weekends when the streak is unlocked,
     * marks the source screen as 1, and turns on unlimited life while unlimitedLifeExpireTime is
     * still in the future. Any exception is printed and no dialog opens.
     */
    fun showPassConditionDialog(passLevel: Int) {
        try {
            LevelDataReaderAgent()
            val levelData = LevelDataReaderAgent.getLevelData(passLevel)
            if (WinStreakManager.isStreakUnlocked()) {
                if (WinStreakManager.isWeekend()) {
                    levelData.setWinStreak(true)
                    levelData.setWinStreakLevels(WinStreakManager.getInstance().getWinStreakLevel())
                }
            }
            levelData.setFromScreen(1)
            if (PlayerStore.getInstance().unlimitedLifeExpireTime - System.currentTimeMillis() > 0) {
                levelData.setUnlimitedLife(true)
            }
            (PassConditionDialog(levelData).build(stage) as PassConditionDialog).run {
                (this as BaseDialog).setCloseCallback(Runnable {
                    showButtons()
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On the first weekend visit with the streak unlocked, the win-streak dialog replaces the pass
     * dialog once. The stored flag defaults to true and is then saved as false.
     */
    private fun checkShowPassConditionDialog(passLevel: Int) {
        if (WinStreakManager.isStreakUnlocked() && WinStreakManager.isWeekend()) {
            if (WinStreakManager.getInstance().settings.getBoolean("firstTimeOpenWinStreak", true)) {
                showWinStreakDialog(passLevel)
                WinStreakManager.getInstance().settings.putBoolean("firstTimeOpenWinStreak", false, true)
                return
            }
        }
        showPassConditionDialog(passLevel)
    }

    /**
     * Unlike showPassConditionDialog, this always turns on the win streak, whatever the day, and
     * leaves fromScreen unset.
     */
    private fun showWinStreakDialog(passLevel: Int) {
        try {
            LevelDataReaderAgent()
            val levelData = LevelDataReaderAgent.getLevelData(passLevel)
            levelData.setWinStreak(true)
            levelData.setWinStreakLevels(WinStreakManager.getInstance().getWinStreakLevel())
            if (PlayerStore.getInstance().unlimitedLifeExpireTime - System.currentTimeMillis() > 0) {
                levelData.setUnlimitedLife(true)
            }
            (WinStreakDialog(levelData).build(stage) as WinStreakDialog).run {
                (this as BaseDialog).setCloseCallback(Runnable {
                    showButtons()
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSavingCoinsDialog() {
        (BuySavingCoinDialog().build(stage) as BuySavingCoinDialog).run {
            (this as BaseDialog).setCloseCallback(Runnable {
                showButtons()
            })
        }
    }

    /**
     * The close callback also replays the fly action on the lucky pack image. afterCloseCallback
     * is set to a runnable that calls showButtons as well.
     */
    private fun showLuckyPackDialog() {
        val action0 = Runnable {
            showButtons()
            kotlin.jvm.internal.GameHelpers.runAction(ui.luckyPackImage, "action_others/LuckyPackFly")
        }
        val action1 = Runnable {
            showButtons()
        }
        (LuckyPackDialog().build(stage) as LuckyPackDialog).run {
            (this as BaseDialog).setCloseCallback(action0)
            afterCloseCallback = action1
        }
    }

    private fun showLotteryDialog() {
        (LotteryDialog().build(stage) as LotteryDialog).run {
            (this as BaseDialog).setCloseCallback(Runnable {
                showButtons()
            })
        }
    }

    /**
     * Uses the medium chest rewards. Clearing the flag after building the dialog lets the chain
     * move on when the dialog closes.
     */
    private fun showFirstLoginRewardDialog() {
        val closeRunnable = Runnable {
            checkShowDialogChain()
        }
        val rewards = RewardFactory.getMediumChestRewards()
        (RewardDialog().build(stage) as RewardDialog).run {
            setTitle(I18n.get2("vstring/title_first_login_reward"))
            setRewards(rewards)
            (this as BaseDialog).setCloseCallback(closeRunnable)
        }
        firstLoginReward = false
    }

    /**
     * Lays out life, coin and star items in a row at the top centre of the stage. Only the life
     * and coin items get callbacks: their action hides the buttons, and their close shows them
     * again. The star item has neither.
     */
    private fun initMyTopBag() {
        myLifeItem = LifeItem(true)
        myCoinItem = CoinItem(true)
        myStarItem = StarItem(false)
        itemsGroup = Group()
        itemsGroup.setTouchable(Touchable.childrenOnly)
        ActorRowLayout.arrange(itemsGroup, 10f, 60f,
                myLifeItem,
                myCoinItem,
                myStarItem
        )
        itemsGroup.setPosition(stage.width / 2f - itemsGroup.width / 2f, stage.height - itemsGroup.height)

        addActor(itemsGroup)

        val action1 = Runnable {
            hiddenButtons()
        }
        val action2 = Runnable {
            showButtons()
        }
        myLifeItem?.onAction = action1
        myCoinItem?.onAction = action1
        myLifeItem?.closeCallback = action2
        myCoinItem?.closeCallback = action2
    }

    private fun initLotteryButton() {
        lottery = LotteryButton()
        ui.lotteryGroup.addActor(lottery)
    }

    private fun initSavingCoinsButton() {
        savingCoins = SavingCoinsButton()
        ui.savingCoinsGroup.addActor(savingCoins)
    }

    /**
     * Only when the button is unlocked and has no new flag does the reminder show, and then only
     * for a finished count from 0 to 9. A count of 10 hides it.
     */
    private fun refreshDailyChallengButton() {
        if (btnDailyChallenge.isUnlocked()) {
            if (!btnDailyChallenge.hasNewFlag()) {
                val finished = CountdownClock.getInstance().settings.getInt("dailyChallengeFinishedCount")
                btnDailyChallenge.setRemindVisible(finished >= 0 && finished < 10)
            }
        }
    }

    /**
     * The reminder follows PetManager's pending notice, and only when the button is unlocked and
     * has no new flag.
     */
    private fun refreshPetsButton() {
        if (btnPets.isUnlocked()) {
            if (!btnPets.hasNewFlag()) {
                btnPets.setRemindVisible(PetManager.getInstance().hasPendingNotice())
            }
        }
    }

    private fun refreshBeginnerPackButton() {
        // 是否购买新手礼包
        val user = PlayerStore.getInstance().buildGameState()
        val beginnerPack = user.user.beginnerPack
        val isBeginnerPack = beginnerPack != null && beginnerPack == 1
        if (isBeginnerPack) {
            ui.beginnerPackButton.setVisible(false)
        }
    }

    private fun refreshVipButton() {
        // 是否购买VIP
        val user = PlayerStore.getInstance().buildGameState()
        val isVip = user.user.vip != null && user.user.vip == 1
        if (isVip) {
            ui.vipButton.setVisible(false)
        }else{
            ui.vipButton.setVisible(true)
        }
    }

    /**
     * Stacks the visible side buttons below the lottery group, each placed at lotteryY minus the
     * running total of (height + 6). With the lottery at y 500, saving coins 80 high and the
     * beginner pack 90 high, saving coins lands at 414 and the beginner pack at 318.
     */
    private fun refreshButtonsVisible() {
        val user = PlayerStore.getInstance().buildGameState()
        var actors = mutableListOf<Actor>()

        var isOpen = TaskAdapter.isAndroidApi14Plus()
        if (isOpen) {
            actors.add(ui.savingCoinsGroup)
        }

        val beginnerPack = user.user.beginnerPack
        val isBeginnerPack = beginnerPack != null && beginnerPack == 1
        if(!isBeginnerPack){
            actors.add(ui.beginnerPackButton)
        }

        val y = ui.lotteryGroup.y
        var rely = 0f
        for (i in actors.indices) {
            val actor = actors.get(i)
            rely += actor.height + 6f
            val yy = y - rely
            actor.setY(yy)
        }

    }

    /**
     * Opens the room picker with the current room selected. The button groups stay visible.
     */
    private fun openHouseDialog() {
        val dialog = SelectRoomDialog().apply {
            this.currentRoom = roomName
        }
        dialog.build<SelectRoomDialog>(stage)
    }

    /**
     * True only when the context asked for auto-advance and the snapshot passLevel is at most
     * 5300.
     */
    private fun needAutoMoveToNextLevel(): Boolean {
        return autoMoveToNextLevel && (passLevel <= 5300)
    }

    private fun doLottery() {
        hiddenButtons()
        showLotteryDialog()
    }

    /**
     * Aligns each group to the stage with its own offset. This must run after initMyTopBag, which
     * creates itemsGroup.
     */
    private fun postProcessUI() {
        UiHelper.alignToStage(ui.leftGroup, stage, 10)
        UiHelper.alignToStage(ui.rightGroup, stage, 18)
        UiHelper.alignToStage(ui.bottomGroup, stage, 4)
        UiHelper.alignToStage(itemsGroup, stage, 2)
    }

    /**
     * A shared reward dialog. Its close callback carries the next step, such as the pass-condition
     * check in autoMoveToNextLevel.
     */
    private fun doReward(rewards: List<Reward>, closeCallback: Runnable) {
        (RewardDialog().build(stage) as RewardDialog).apply {
            setRewards(rewards)
            setTitle(I18n.get2("vstring/title_receive_reward"))
            (this as BaseDialog).setCloseCallback(closeCallback)
        }
    }



    // Named apart on the JVM so it does not clash with the getter of the buildRoomGroup property
    @JvmName("createBuildRoomGroup")
    private fun getBuildRoomGroup(): BuildStepPlayer {
        // Builds the room player. The step data comes from EventBus for roomName, pendingSteps
        // starts as a copy of its frames, and the layout XML is loaded. The named "contentGroup"
        // and "roleGroup" actors become the layer root and the back layer, and the casts throw if
        // either is missing.
        val buildRoomGroup  = BuildStepPlayer()
        buildRoomGroup.scale = 1f;
        buildRoomGroup.viewCenter = Vector2()
        buildRoomGroup.completedSteps = ArrayList<PetDialogueGroup>()
        buildRoomGroup.screen = this

        // These locals shadow the fields of the same names inside this method.
        val roomName = roomName
        val ui = ui

        val progressGroup = ui.progressGroup
        buildRoomGroup.frontLayer = ui.dialogueGroup
        getStage()

        buildRoomGroup.steps = EventBus.getInstance().getLevel(roomName)
        buildRoomGroup.pendingSteps = ArrayList<ItemDef>(buildRoomGroup.steps.frames)
        UiLoader.load(buildRoomGroup, "ui/room/$roomName.xml")
        buildRoomGroup.layerRoot = buildRoomGroup.findActor("contentGroup") as Group
        buildRoomGroup.backLayer = buildRoomGroup.findActor("roleGroup") as Group
        val reminderGroup = buildRoomGroup.findActor<Group>("reminderGroup")
        Collections.sort(ArrayList<ItemDef>(buildRoomGroup.pendingSteps), BuildingGComparator(1))
        // For each step whose imageName is not "Remove", creates an empty layer the size of
        // layerRoot, named "__layer" plus the item id, so findActor can reach it by that name.
        for (gItem in buildRoomGroup.pendingSteps) {
            if ("Remove" != gItem.imageName) {
                val layer = Group()
                layer.setSize(buildRoomGroup.layerRoot.getWidth(), buildRoomGroup.layerRoot.getHeight())
                layer.setTouchable(Touchable.childrenOnly)
                layer.setName("__layer" + gItem.itemId)
                buildRoomGroup.layerRoot.addActor(layer)
            }
        }
        // Uses the larger of the two stage-to-room ratios so the room covers both axes, then caps
        // the scale at 1. A stage of 720x1280 and a room of 1000x2000 give 0.72 and 0.64, so the
        // scale is 0.72. A room of 500x800 gives 1.6, which is capped to 1.
        val buildRoomGroupScaleX: Float = GameConfig.stageWidth / buildRoomGroup.getWidth()
        val buildRoomGroupScaleY: Float = GameConfig.stageHeight / buildRoomGroup.getHeight()
        buildRoomGroup.scale = Math.max(buildRoomGroupScaleX, buildRoomGroupScaleY)
        if (buildRoomGroup.scale > 1f) {
            buildRoomGroup.scale = 1f
        }
        // The room group itself takes no touches.
        buildRoomGroup.setTouchable(Touchable.disabled)

        val scrollToCenterRunnable = ScrollToCenterRunnable(buildRoomGroup)

        // Frames for the pet actors. Each one becomes a PetDialogueGroup below.
        val petFrameList: List<Frame>? = buildRoomGroup.steps.layers
        // With no pet frames, the method scrolls to centre and returns.
        if (petFrameList == null || petFrameList.isEmpty()) {
            scrollToCenterRunnable.run()
            return buildRoomGroup
        }
        if (petFrameList.size > 0) {
            val roleGroups: MutableList<PetDialogueGroup> = buildRoomGroup.completedSteps
            //Initialize role
            for (petFrame: Frame in petFrameList) {
                // The pet type comes from "lastFeedPet", with petA's code as the default, and an
                // unknown code also falls back to petA. It is read again on every pass, so all
                // frames get the same type unless the store changes.
                var petType: PetType? = PetType.getPetType(
                        PetManager.getInstance().store.getString("lastFeedPet", PetType.petA.code))
                if (petType == null) {
                    petType = PetType.petA
                }

                // petB and petD share the "smallRoleD" atlas. Any type not listed keeps
                // "smallRoleA".
                var atlasPath: String = "smallRoleA"
                when (petType) {
                    PetType.petA -> {
                        atlasPath = "smallRoleA"
                    }

                    PetType.petB, PetType.petD -> {
                        atlasPath = "smallRoleD"
                    }

                    PetType.petC -> {
                        atlasPath = "smallRoleC"
                    }

                    PetType.petE -> {
                        atlasPath = "smallRoleE"
                    }

                    else -> {}
                }

                // The frame itself is changed, so the region and atlas stay on the shared step
                // data.
                petFrame.regionName = petType.code
                petFrame.atlasPath = atlasPath
                val petDialogueGroup: PetDialogueGroup = PetDialogueGroup(petFrame)
                // The bubble and the role dialogue are added to frontLayer, which is
                // ui.dialogueGroup, and start hidden. Both are anchored to this pet group so they
                // draw above the room.
                val bubbleLabel: DialogueBubble = DialogueBubble()
                petDialogueGroup.bubbleLabel = bubbleLabel
                bubbleLabel.anchor = petDialogueGroup
                val frontLayer: Group = buildRoomGroup.frontLayer
                frontLayer.addActor(bubbleLabel)
                bubbleLabel.isVisible = false
                val roleImageDialogue: RoleImageDialogue = RoleImageDialogue()
                roleImageDialogue.setStateText(RoleImageDialogue.State.hungry, "interface/remindFeed")
                roleImageDialogue.setStateText(RoleImageDialogue.State.dirty, "interface/remindBathe")
                roleImageDialogue.setStateText(RoleImageDialogue.State.dress, "interface/remindDress")
                petDialogueGroup.roleDialogue = roleImageDialogue
                roleImageDialogue.target = petDialogueGroup
                frontLayer.addActor(roleImageDialogue)
                roleImageDialogue.isVisible = false
                // Pets are placed in backLayer at the frame's offset and recorded in
                // completedSteps, which is the same list as roleGroups.
                petDialogueGroup.setPosition(petFrame.offsetX, petFrame.offsetY)
                buildRoomGroup.backLayer.addActor(petDialogueGroup)
                roleGroups.add(petDialogueGroup)
                petDialogueGroup.refreshState()
                // Callbacks that run when the pet finishes or hides, each bound to this room
                // group.
                petDialogueGroup.finishCallback = GameTaskRunnable(1, buildRoomGroup)
                petDialogueGroup.hideCallback = ActorDropRunnable(buildRoomGroup, petFrame, petDialogueGroup, 0)
            }
            //Play random celebration animation
            for (i in roleGroups.indices) {
                val roleGroup: PetDialogueGroup = roleGroups.get(i)
                roleGroup.addAction(Actions.delay(i.toFloat(), Actions.run(CelebrationReaction(roleGroup, 1))))
            }
            // Runs after every pet has been placed.
            scrollToCenterRunnable.run()
        } else {
            scrollToCenterRunnable.run()
        }

        return buildRoomGroup
    }










    /**
     * The challenge screen gets "from" = 1 and the auto-advance flag through a fresh context map.
     */
    private fun goDailyChallengeScreen(autoMoveToNextChallenge: Boolean) {
        val contextMap: MutableMap<String, Any> = HashMap()
        contextMap.put("autoMoveToNextChallenge", autoMoveToNextChallenge)
        contextMap.put("from", 1)
        game.goScreen(DailyChallengeScreen::class.java, contextMap)
    }
}
