/*
 * Runs the pet care screen, where the player picks one of five pets and feeds it by dragging food
 * onto it, washes it by scrubbing soap into bubbles and then using a shower head, and dresses it
 * in glasses, headwear and clothes. initProperties grants one-time starter items, and
 * initScreenUIs binds the XML layout, builds the tab buttons, the pet, the item lists and the
 * bubble pool, then opens the panel named by `type`, which setContextMapInternal fills from the
 * context map. Each feed, bath or wear change adds the pet's type to submitTypes, and the back
 * button sends those pets' records and the pet system record to the server through checkSubmit.
 * Happy value earned from care is animated with flying icons, and reaching the level threshold
 * opens a level-up dialog whose close callback raises the level.
 */
package com.fenvabex.screens

import app.tasks.TimeFormat

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Net
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.buildroom.ui.RoleImageDialogue
import com.fenvabex.entities.BoosterType
import com.fenvabex.frame.BaseDialog
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import com.fenvabex.frame.VUtil
import com.fenvabex.petsystem.enums.ClothingState
import com.fenvabex.petsystem.enums.ClothingType
import com.fenvabex.petsystem.enums.FoodType
import com.fenvabex.petsystem.enums.PetType
import com.fenvabex.petsystem.enums.SlotType
import com.fenvabex.petsystem.enums.SoapType
import com.fenvabex.reward.RewardType
import com.fenvabex.ui.actors.MultiStateButton
import com.fenvabex.ui.actors.MultiStateButtonGroup
import com.fenvabex.ui.commons.FlyActorsEffect
import com.fenvabex.ui.commons.Toast
import com.lorrolix.common.LorroLix
import com.google.android.gms.internal.ads.ClothingItemViews
import com.google.gson.Gson

import app.asset.GameAssets

import app.core.PlayerStore
import app.core.AdManager

import app.pet.dialog.PetLevelUpDialog
import app.pet.dialog.ReceivePetGiftDialog

import app.room.ui.DialogueBubble

import app.guide.ActorSelector

import app.text.I18n

import app.util.UiHelper
import app.log.Logger2
import app.util.SoundPlayer
import app.util.UiLoader

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

import items.ClothingItem
import items.FoodItem
import items.FoodItemListener
import items.ItemListGroup
import items.PetGift
import items.PetItem
import items.ShowerHead
import items.SoapBubble
import items.SoapBubblePool
import items.SoapItem
import items.SoapItemListener

import layouts.DressScreenUI
import app.screens.success.InfoPanel

import app.check.ReadyCheck

import app.analytics.PetManager
import app.analytics.SaveResultCallback
import app.analytics.SaveResultCallbackB

import model.PetInfo
import model.PetSystem

import navigation.MapNavigator

import app.pet.network.PetSystemRequests
import app.pet.network.SavePetInfoListener
import app.pet.network.UpdatePetInfoListener
import app.pet.network.UpdatePetSystemListener

import app.pet.Pet
import app.pet.PetA
import app.pet.PetB
import app.pet.PetC
import app.pet.PetD
import app.pet.PetE

import app.model3.BoosterReward
import app.model3.ClothingReward
import app.model3.Reward

import app.api.ResultCallback
import server.ServerConfig

import wrappers.IntWrapper
import support.ParticleKey

import views.SoapItemViews

import widgets.GiftButton
import app.ui.widgets.ProgressBarActor

/**
 * Shared state ties the listeners together: currDragActor is the one floating copy used by both
 * the food and the soap drags, petScopeRect is the drop and wash area rebuilt on every pet change,
 * and soapBubblePool holds the bubbles whose count gates the shower head and decides when a bath
 * is finished.
 */
class DressScreen(game: VGame) : VScreen(game) {
    companion object {
        /**
         * Context-map key that setContextMapInternal reads into `type`, choosing the panel that
         * initScreenUIs opens.
         */
        const val key_type = "type"
        /**
         * Context-map key that setContextMapInternal reads into `petType`, choosing the first pet
         * shown instead of the saved one.
         */
        const val key_petType = "petType"
    }

    /**
     * Root group returned by bindUI; the shower drag converts stage coordinates into this group's
     * space before moving the shower head.
     */
    lateinit var contentGroup: Group
    /**
     * Replaced on every setPet call; feeding, washing, wearing and refreshClothingItems all act on
     * whichever pet actor is current.
     */
    lateinit var pet: Pet
    lateinit var showerHead: ShowerHead
    lateinit var foodItems: ItemListGroup
    lateinit var petGift: PetGift
    /**
     * Created in initScreenUIs only after setPet and initItems, and it must exist before any
     * switchTo* call, because those methods hide it and clear its bubbles.
     */
    lateinit var soapBubblePool: SoapBubblePool
    lateinit var clothesItems: ItemListGroup
    lateinit var soapItems: ItemListGroup
    lateinit var typeMuitiStateButtons: MultiStateButtonGroup
    lateinit var petMuitiStateButtons: MultiStateButtonGroup
    lateinit var clothesTypeMuitiStateButtons: MultiStateButtonGroup
    lateinit var btnFeed: MultiStateButton
    lateinit var btnBathe: MultiStateButton
    lateinit var btnDress: MultiStateButton
    lateinit var btnTypeGlass: MultiStateButton
    lateinit var btnTypeHat: MultiStateButton
    lateinit var btnTypeClothes: MultiStateButton
    lateinit var btnPet1: MultiStateButton
    lateinit var btnPet2: MultiStateButton
    lateinit var btnPet3: MultiStateButton
    lateinit var btnPet4: MultiStateButton
    lateinit var btnPet5: MultiStateButton
    lateinit var headwearItems: ItemListGroup
    lateinit var glassesItems: ItemListGroup
    /**
     * Holder for the named actors that initScreenUIs looks up in the bound layout; every panel
     * switch and alignment step reads from it.
     */
    val ui = DressScreenUI()
    /**
     * Recreated by setPet for each pet; the previous bubble is removed from the stage first so
     * only the current pet's bubble stays attached.
     */
    var dialogue: DialogueBubble? = null
    var imageDialogue: RoleImageDialogue? = null
    /**
     * Null until setContextMapInternal sets it or setPet runs; newClothingItem dereferences it
     * with !!, so setPet has to run before any clothing item is built.
     */
    var petType: PetType? = null
    /**
     * Starts at 0, so the feed panel opens unless the context map carries a different value.
     */
    var type: Int = 0

    /**
     * Non-null only while a food or soap drag is in progress: the first drag event after the 50 ms
     * delay creates it, and touchUp hands it an animation that removes it, then clears this field.
     */
    var currDragActor: Actor? = null
    /**
     * Scratch vectors reused to avoid allocation; any vector obtained through one of them changes
     * the next time that vector is set.
     */
    val temp = Vector2()
    val temp2 = Vector2()
    /**
     * Stage-space rectangle of the pet, taken right after the pet is centred in setPet; the !!
     * uses in canDragedToEditer and canWash need setPet to have run first.
     */
    var petScopeRect: Rectangle? = null//宠物区域
    /**
     * Clothing item the player does not own but is previewing on the pet; tryOnAndShowBuy replaces
     * it and tryOffAndHideBuy clears it.
     */
    var currClotingItem: ClothingItem? = null
    /**
     * Soap used most recently, set on touch down and on each new bubble; checkFinishBathe passes
     * it to bathe and then clears it.
     */
    var currSoapItem: SoapItem? = null
    /**
     * Time in milliseconds of the last spawned bubble; the soap drag spawns a new one only when
     * more than 50 ms have passed since this.
     */
    var lastBubbleTime: Long = 0//上次产生泡泡的时间
    /**
     * Stage-space bounds the shower head is clamped to while dragged, computed once in
     * initScreenUIs.
     */
    var showerHeadScopeRect: Rectangle? = null//喷头区域
    /**
     * Set when the shower head drops in and reset by hideShowerHead, so the drop-in animation
     * plays once per bath.
     */
    var showerHeadIsOk: Boolean = false//是否已显示喷头

    /**
     * A set, so any number of actions on the same pet still submits its record once; checkSubmit
     * empties it after sending.
     */
    val submitTypes: MutableSet<PetType> = HashSet()

    /**
     * Clears submissions and the shower flag left over from an earlier visit, then grants the
     * first-time rewards.
     */
    override fun initProperties() {
        super.initProperties()
        submitTypes.clear()
        showerHeadIsOk = false
        checkFirstReward()
    }

    /**
     * The call order here matters: the pet buttons must exist before setPet, because setPet calls
     * their notifyClicked; setPet must run before initItems, because newClothingItem reads petType
     * with !!; and the bubble pool must exist before switchToEat, switchToBathe or switchToDress
     * touches it.
     */
    override fun initScreenUIs() {
        AdManager.prepare()
        super.setShowBannerBg(false)
        contentGroup = super.bindUI("ui/screen/dress_screen.xml")

        // Fills the ui holder by actor name; a name missing from the layout leaves findActor
        // returning null for that field.
        val root = stage.root
        ui.levelLabel = root.findActor("levelLabel")
        ui.progressLabel = root.findActor("progressLabel")
        ui.bottomGroup = root.findActor("bottomGroup")
        val buttonGroup = root.findActor<Group>("buttonGroup")
        ui.clothesItemsGroup = root.findActor("clothesItemsGroup")
        val contentGroupActor = root.findActor<Group>("contentGroup")
        ui.foodItemsGroup = root.findActor("foodItemsGroup")
        ui.leftGroup = root.findActor("leftGroup")
        val levelGroup = root.findActor<Group>("levelGroup")
        ui.petGiftGroup = root.findActor("petGiftGroup")
        ui.petGroup = root.findActor("petGroup")
        ui.petsGroup = root.findActor("petsGroup")
        val progressGroup = root.findActor<Group>("progressGroup")
        ui.showerHeadGroup = root.findActor("showerHeadGroup")
        ui.showerHeadScope = root.findActor("showerHeadScope")
        ui.showerParticleGroup = root.findActor("showerParticleGroup")
        ui.soapItemsGroup = root.findActor("soapItemsGroup")
        ui.topGroup = root.findActor("topGroup")
        ui.typeBtnGroup = root.findActor("typeBtnGroup")
        ui.bg = root.findActor("bg")
        ui.happyIcon = root.findActor("happyIcon")
        ui.back = root.findActor("back")
        ui.progressBar = root.findActor<ProgressBarActor>("progressBar")
        val gift = root.findActor<GiftButton>("gift")

        initMuitiStateButtons()
        // A pet passed in the context map wins; otherwise the pet saved under "lastFeedPet" is
        // restored, with petA's code as the default when nothing is stored.
        if (petType != null) {
            setPet(petType!!)
        } else {
            setPet(PetType.getPetType(PetManager.getInstance().store.getString("lastFeedPet", PetType.petA.code)))
        }

        initShowerHead()
        initPetGift()
        setHappyValue()
        initItems()
        // Sized to the stage and added straight to it, so bubble positions, which come from stage
        // coordinates in the soap drag, need no conversion.
        soapBubblePool = SoapBubblePool()
        UiHelper.fitStage(soapBubblePool, stage)
        stage.addActor(soapBubblePool)

        //记录下淋浴区域
        val parentPos = ui.showerHeadScope.localToStageCoordinates(temp.set(0f, 0f))
        // The scope actor's local origin converted to stage space gives the rectangle's lower-left
        // corner; the shower drag clamps against it.
        showerHeadScopeRect = Rectangle(
            parentPos.x,
            parentPos.y,
            ui.showerHeadScope.width,
            ui.showerHeadScope.height
        )
        //默认先显示首页
        btnFeed.notifyClicked()
        // Shows the reminder tags on unlocked pet buttons before the first panel is opened.
        refreshPetState()

        // 0 opens the feed panel, 1 the bathe panel and 2 the dress panel. Other values leave
        // every panel as built.
        if (type == 0) {
            // Only values 0, 1 and 2 switch panels, so any other value keeps the layout exactly as
            // it was built.
            switchToEat()
        } else if (type == 1) {
            switchToBathe()
        } else if (type == 2) {
            switchToDress()
        }

        // Runs last, so the groups are pinned to the stage edges after all of their content has
        // been added.
        postProcessUI()
    }

    /**
     * Builds the shower head from a pooled "watering" particle effect; allowCompletion keeps the
     * effect from emitting until the shower listener's touchDown starts it.
     */
    private fun initShowerHead() {
        val particleKey = ParticleKey("watering", 1f)
        val pooledEffect = GameAssets.getInstance().particleCache.obtain(particleKey.name, particleKey.scale)
        showerHead = ShowerHead()
        showerHead.effect = pooledEffect
        pooledEffect.allowCompletion()
        // Inserted at index 0 of showerParticleGroup, so it draws beneath that group's other
        // children.
        ui.showerParticleGroup.addActorAt(0, showerHead)
        UiHelper.center(showerHead)
    }

    private fun initPetGift() {
        petGift = PetGift()
        ui.petGiftGroup.addActor(petGift)
        UiHelper.center(petGift)
    }

    /**
     * Builds one item per enum value, wiring each to its listener: the three clothing lists use
     * states for the current petType and sit in the same parent, with only one visible at a time,
     * while the food and soap lists each get one item per FoodType and SoapType.
     */
    private fun initItems() {
        var items = ArrayList<ClothingItem>()
        for (clothingType: ClothingType in ClothingType.findBySlotType(SlotType.glasses)) {
            val item: ClothingItem = newClothingItem(clothingType, petType)
            items.add(item)
            addClothingListener(item)
        }
        glassesItems = ItemListGroup(items)
        items = ArrayList<ClothingItem>()
        for (clothingType: ClothingType in ClothingType.findBySlotType(SlotType.headwear)) {
            val item: ClothingItem = newClothingItem(clothingType, petType)
            items.add(item)
            addClothingListener(item)
        }
        headwearItems = ItemListGroup(items)
        items = ArrayList<ClothingItem>()
        for (clothingType: ClothingType in ClothingType.findBySlotType(SlotType.clothes)) {
            val item: ClothingItem = newClothingItem(clothingType, petType)
            items.add(item)
            addClothingListener(item)
        }
        clothesItems = ItemListGroup(items)

        val dItems = ArrayList<FoodItem>()
        for (foodType in FoodType.values()) {
            val item: FoodItem = newFoodItem(foodType)
            dItems.add(item)
            addFoodListener(item)
        }
        foodItems = ItemListGroup(dItems)

        val soapItems = ArrayList<SoapItem>()
        for (soapType in SoapType.values()) {
            val item: SoapItem = newSoapItem(soapType)
            soapItems.add(item)
            addSoapListener(item)
        }
        this.soapItems = ItemListGroup(soapItems)


        //添加,并居中
        ui.clothesItemsGroup.addActor(this.glassesItems)
        ui.clothesItemsGroup.addActor(this.headwearItems)
        ui.clothesItemsGroup.addActor(this.clothesItems)
        ui.foodItemsGroup.addActor(this.foodItems)
        ui.soapItemsGroup.addActor(this.soapItems)

        UiHelper.center(this.glassesItems)
        UiHelper.center(this.headwearItems)
        UiHelper.center(this.clothesItems)
        UiHelper.center(this.foodItems)
        UiHelper.center(this.soapItems)
    }

    /**
     * The views object is assigned before UiLoader.load and its fields are filled from the loaded
     * children by name, so the names "num", "img" and "add" must exist in the "soapItem" layout.
     */
    private fun newSoapItem(soapType: SoapType): SoapItem {
        val item = SoapItem()
        val views = SoapItemViews()
        //注入ui
        item.ui = views
        item.soapType = soapType
        //布局ui
        UiLoader.load(item, "soapItem")
        //参数对应变量
        views.numLabel = item.findActor<Label>("num")
        val background: Image = item.findActor("bg")
        views.image = item.findActor<Image>("img")
        views.addButton = item.findActor<ImageButton>("add")

        //设置
        (views.image as Image).drawable = GameAssets.getInstance().stringCache.getDrawable(soapType.imageName)
        //刷新
        item.refresh()

        //事件
        item.name = soapType.code
        // The item is named after the soap code so it can be found by that code, and its listener
        // is added alongside the drag listener added by addSoapListener.
        item.addListener(SoapItemListener(item))
        return item
    }

    /**
     * Same shape as newSoapItem, but the views fields are named a, b and c: a takes the count
     * label, b the image and c the add button; addFoodListener later reads b as the image to fly
     * back to.
     */
    private fun newFoodItem(foodType: FoodType): FoodItem {
        val item = FoodItem()
        val h = com.google.android.gms.measurement.internal.ItemViews()
        //注入ui
        item.ui = h
        item.foodType = foodType
        //布局ui
        UiLoader.load(item, "foodItem")
        //参数对应变量
        h.a = item.findActor<Label>("num")
        val background: Image = item.findActor("bg")
        h.b = item.findActor<Image>("img")
        h.c = item.findActor<ImageButton>("add")

        (h.b as Image).drawable = GameAssets.getInstance().stringCache.getDrawable(foodType.imageName)
        // refresh runs after the drawable is set, so the first drawing shows both the picture and
        // the current count.
        item.refresh()

        //事件
        item.name = foodType.code
        item.addListener(FoodItemListener(item))
        return item
    }

    /**
     * Builds the three button groups: feed, bathe and dress tabs; five pet buttons; and a vertical
     * column of clothing slot tabs. Feed is locked until the pet system is unlocked, and bathe and
     * dress are locked while passLevel is below 14, so passLevel 13 locks both and 14 leaves them
     * open.
     */
    private fun initMuitiStateButtons() {
        btnFeed = MultiStateButton("stateBtn1", "dress/eatOn", "dress/eatOff", "dress/eatLock")
        btnFeed.setTagTexture(MultiStateButton.Tag.tagNew, "core/new")
        btnBathe = MultiStateButton("stateBtn1", "dress/batheOn", "dress/batheOff", "dress/batheLock")
        btnBathe.setTagTexture(MultiStateButton.Tag.tagNew, "core/new")
        btnDress = MultiStateButton("stateBtn1", "dress/dressOn", "dress/dressOff", "dress/dressLock")
        btnDress.setTagTexture(MultiStateButton.Tag.tagNew, "core/new")
        typeMuitiStateButtons = MultiStateButtonGroup(
            *arrayOf(
                btnFeed,
                btnBathe,
                btnDress
            )
        )
            .setPadding(30f)
            .build()
        ui.typeBtnGroup.addActor(typeMuitiStateButtons)
        UiHelper.center(typeMuitiStateButtons)
        if (!PetManager.isPetSystemUnlocked()) {
            btnFeed.setState(MultiStateButton.State.locked)
        }
        if (PlayerStore.getInstance().buildGameState().user.passLevel.toInt() < 14) {
            btnBathe.setState(MultiStateButton.State.locked)
        }
        if (PlayerStore.getInstance().buildGameState().user.passLevel.toInt() < 14) {
            btnDress.setState(MultiStateButton.State.locked)
        }

        //Pet
        btnPet1 = MultiStateButton("stateBtn2", "dress/pet1On", "dress/pet1Off", "dress/petLock")
        btnPet1.setTagTexture(MultiStateButton.Tag.tag1, "interface/reminder2")
        btnPet2 = MultiStateButton("stateBtn2", "dress/pet2On", "dress/pet2Off", "dress/pet2Lock")
        btnPet2.setTagTexture(MultiStateButton.Tag.tag1, "interface/reminder2")
        btnPet3 = MultiStateButton("stateBtn2", "dress/pet3On", "dress/pet3Off", "dress/pet3Lock")
        btnPet3.setTagTexture(MultiStateButton.Tag.tag1, "interface/reminder2")
        btnPet4 = MultiStateButton("stateBtn2", "dress/pet4On", "dress/pet4Off", "dress/pet4Lock")
        btnPet4.setTagTexture(MultiStateButton.Tag.tag1, "interface/reminder2")
        btnPet5 = MultiStateButton("stateBtn2", "dress/pet5On", "dress/pet5Off", "dress/pet5Lock")
        btnPet5.setTagTexture(MultiStateButton.Tag.tag1, "interface/reminder2")
        // Anonymous subclass replacing the click animation of the pet buttons: a press scales to
        // 0.8, then 1.5, then 1.2, each over 0.05 seconds, so the tapped button ends larger than
        // its resting size.
        petMuitiStateButtons = object : MultiStateButtonGroup(
            *arrayOf(
                btnPet1,
                btnPet2,
                btnPet3,
                btnPet4,
                btnPet5
            )
        ) {
            override fun bindClickAction(multiStateButton: MultiStateButton) {
                multiStateButton.addAction(
                    Actions.sequence(
                        Actions.scaleTo(0.8f, 0.8f, 0.05f),
                        Actions.scaleTo(1.5f, 1.5f, 0.05f),
                        Actions.scaleTo(1.2f, 1.2f, 0.05f)
                    )
                )
            }
        }
            .setPadding(25f)
            .build()
        ui.petsGroup.addActor(petMuitiStateButtons)
        UiHelper.center(petMuitiStateButtons)
        // Each pet button is locked independently from PetManager's unlock check for its own type.
        if (!PetManager.isPetTypeUnlocked(PetType.petA)) {
            btnPet1.setState(MultiStateButton.State.locked)
        }
        if (!PetManager.isPetTypeUnlocked(PetType.petB)) {
            btnPet2.setState(MultiStateButton.State.locked)
        }
        if (!PetManager.isPetTypeUnlocked(PetType.petC)) {
            btnPet3.setState(MultiStateButton.State.locked)
        }
        if (!PetManager.isPetTypeUnlocked(PetType.petD)) {
            btnPet4.setState(MultiStateButton.State.locked)
        }
        if (!PetManager.isPetTypeUnlocked(PetType.petE)) {
            btnPet5.setState(MultiStateButton.State.locked)
        }

        //Clothes Type
        btnTypeGlass =
            MultiStateButton("stateBtn3", "dress/typeGlassesOn", "dress/typeGlassesOff", "dress/typeGlassesOff")
        // Starts in the on state to match switchToDress, which selects glasses first.
        btnTypeGlass.setState(MultiStateButton.State.on)
        btnTypeGlass.setTagTexture(MultiStateButton.Tag.tagNew, "core/new")
        btnTypeHat = MultiStateButton("stateBtn3", "dress/typeHatOn", "dress/typeHatOff", "dress/typeHatOff")
        btnTypeHat.setTagTexture(MultiStateButton.Tag.tagNew, "core/new")
        btnTypeClothes =
            MultiStateButton("stateBtn3", "dress/typeClothesOn", "dress/typeClothesOff", "dress/typeClothesOff")
        btnTypeClothes.setTagTexture(MultiStateButton.Tag.tagNew, "core/new")
        clothesTypeMuitiStateButtons = MultiStateButtonGroup(
            *arrayOf(
                btnTypeClothes,
                btnTypeHat,
                btnTypeGlass
            )
        )
            .setPadding(65f)
            .setVertical(true)
            .build()
        ui.leftGroup.addActor(clothesTypeMuitiStateButtons)
        UiHelper.center(clothesTypeMuitiStateButtons)

        // Sets the "new" tags right after the buttons are built, so the first frame already marks
        // tabs that have unseen clothing.
        refreshMuitiStateButtons()
    }

    /**
     * State comes from PetManager per clothing type and pet, while the new mark depends only on
     * the clothing type, so it is shared across pets; the level label shows the level that unlocks
     * the item.
     */
    private fun newClothingItem(clothingType: ClothingType, petType: PetType?): ClothingItem {
        val clothingItem = ClothingItem()
        //注入ui
        val ui = ClothingItemViews()
        clothingItem.ui = ui
        clothingItem.clothingType = clothingType
        //布局ui
        UiLoader.load(clothingItem, "clothingItem")
        //参数对应变量
        ui.levelLabel = clothingItem.findActor<Label>("levelLabel")
        ui.unlockGroup = clothingItem.findActor<Group>("unlockGroup")
        ui.background = clothingItem.findActor<Image>("bg")
        ui.image = clothingItem.findActor<Image>("img")
        ui.newMark = clothingItem.findActor<Image>("isNew")
        ui.lock = clothingItem.findActor<Image>("lock")
        val own = clothingItem.findActor<Image>("own")
        ui.usingMark = clothingItem.findActor<Image>("using")

        //设置
        (ui.image as Image).drawable = GameAssets.getInstance().stringCache.getDrawable(clothingType.iconImage)
        (ui.levelLabel as Label).setText(clothingType.unlockedLevel)
        //刷新
        clothingItem.name = clothingType.code
        clothingItem.update(
            PetManager.getInstance().getClothingState(clothingType, petType!!),
            PetManager.getInstance().isClothingNew(clothingType)
        )
        return clothingItem
    }


    /**
     * Replaces the pet actor and selects its button, attaches a fresh speech bubble and image
     * bubble to it, recomputes petScopeRect and saves the type as the pet to restore next time.
     */
    private fun setPet(type: PetType) {
        petType = type
        // Emptied first, so the group only ever holds the current pet.
        ui.petGroup.clear()
        if (type == PetType.petA) {
            pet = PetA()
            btnPet1.notifyClicked()
        } else if (type == PetType.petB) {
            pet = PetB()
            btnPet2.notifyClicked()
        } else if (type == PetType.petC) {
            pet = PetC()
            btnPet3.notifyClicked()
        } else if (type == PetType.petD) {
            pet = PetD()
            btnPet4.notifyClicked()
        } else if (type == PetType.petE) {
            pet = PetE()
            btnPet5.notifyClicked()
        }
        ui.petGroup.addActor(pet)
        UiHelper.center(
            pet
        )

        //add dialogue
        dialogue?.remove()
        // Old bubbles still point at the previous pet, so they are taken off the stage before new
        // ones are made.
        imageDialogue?.remove()
        val dialogue = DialogueBubble()
        this.dialogue = dialogue
        dialogue.offsetX = -100f
        dialogue.offsetY = 100f
        dialogue.anchor = pet
        pet.dialogue = dialogue
        dialogue.isVisible = false
        stage.addActor(dialogue)

        // Maps the hungry, dirty and dress states to their reminder images; refreshState below can
        // then show the bubble matching the pet's needs.
        val imageDialogue = RoleImageDialogue("roleImageDialogue2")
        this.imageDialogue = imageDialogue
        imageDialogue.setStateText(RoleImageDialogue.State.hungry, "interface/remindFeed")
        imageDialogue.setStateText(RoleImageDialogue.State.dirty, "interface/remindBathe")
        imageDialogue.setStateText(RoleImageDialogue.State.dress, "interface/remindDress")
        imageDialogue.offsetX = -100f
        imageDialogue.offsetY = 50f
        imageDialogue.target = pet
        pet.imageDialogue = imageDialogue
        imageDialogue.isVisible = false
        stage.addActor(imageDialogue)
        // Called only after both bubbles are attached, since refreshing the pet's state may show
        // one of them.
        pet.refreshState()

        //计算出pet的区域
        val parentPos = pet.localToStageCoordinates(Vector2(0f, 0f))
        // Taken after UiHelper.center, so the rectangle covers the pet where it actually sits on
        // the stage.
        petScopeRect = Rectangle(
            parentPos.x,
            parentPos.y,
            pet.width,
            pet.height
        )

        //存储默认宠物
        PetManager.getInstance().store.putString("lastFeedPet", type.code, true)
    }

    /**
     * Pins the top, bottom and left groups to their stage edges, and the gift group to the
     * top-right corner by combining the two Align flags with a bitwise or.
     */
    private fun postProcessUI() {
        UiHelper.alignToStage(ui.topGroup, stage, Align.top)
        UiHelper.alignToStage(ui.bottomGroup, stage, Align.bottom)
        UiHelper.alignToStage(ui.leftGroup, stage, Align.left)
        UiHelper.alignToStage(ui.petGiftGroup, stage, Align.right or Align.top)
    }

    /**
     * Picks the action from the item's state: an item not owned is only previewed on the pet, a
     * worn item is taken off, and an owned item is worn. The last two also clear the item's new
     * mark and refresh the tab tags; a preview changes neither.
     */
    private fun addClothingListener(item: ClothingItem) {
        item.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    if (item.state == ClothingState.notOwn) {
                        tryOnAndShowBuy(item)
                    } else if (item.state == ClothingState.wearing) {
                        PetManager.getInstance().setClothingNew(item.clothingType, false)
                        takeOff(item)
                        refreshMuitiStateButtons()
                    } else if (item.state == ClothingState.own) {
                        PetManager.getInstance().setClothingNew(item.clothingType, false)
                        wear(item)
                        refreshMuitiStateButtons()
                    }
                }
            })
    }

    /**
     * Feeding by drag: touchDown refuses the gesture when the count is zero or less, touchDragged
     * makes and moves the floating copy, and touchUp either feeds the pet when the release point
     * is inside petScopeRect or flies the copy back to the item.
     */
    private fun addFoodListener(item: FoodItem) {
        item.addListener(object : InputListener() {
                override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                    // A new vector is used here rather than temp, because temp may still be in use
                    // by the drag code.
                    val start = item.localToStageCoordinates(Vector2(x, y))
                    if (currDragActor != null) {
                        if (canDragedToEditer(item, start)) {
                            //将食物拖到宠物身上
                            val pos = pet.getFeedPosition()
                            // eat runs before the animation, so the count, happy value and
                            // reminder tags update while the food is still flying to the pet's
                            // feed position.
                            eat(item)
                            // Moves the copy to the feed position while shrinking it to 0.6 over
                            // 0.2 seconds, pauses 0.2 seconds, then removes it from the stage.
                            currDragActor!!.addAction(
                                Actions.sequence(
                                    Actions.parallel(
                                        Actions.moveToAligned(pos.x, pos.y, Align.center, 0.2f),
                                        Actions.scaleTo(0.6f, 0.6f, 0.2f)
                                    ),
                                    Actions.delay(0.2f),
                                    Actions.removeActor()
                                )
                            )
                        } else {
                            //放回到原位
                            val endVec: Vector2 = (item.ui.b as Image).let {
                                // Centre of the item's image in stage coordinates, the point the
                                // rejected copy returns to.
                                it.localToStageCoordinates(Vector2((it.width / 2), (it.height / 2)))
                            }
                            currDragActor!!.addAction(
                                Actions.sequence(
                                    Actions.moveToAligned(endVec.x, endVec.y, Align.center, 0.2f),
                                    Actions.removeActor()
                                )
                            )
                        }
                        // Cleared right away so the next drag builds a new copy; the old one
                        // removes itself when its action ends.
                        currDragActor = null
                    }
                    // Clearing the stored drag start time means the next drag waits through the 50
                    // ms delay again.
                    item.userObject = null
                }

                // Returning true is what makes scene2d send the later touchDragged and touchUp
                // events to this listener, so an empty item never starts a drag.
                override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                    if (item.count <= 0) {
                        return false
                    }
                    SoundPlayer.playSound("common/sound.button.click")
                    return true
                }

                override fun touchDragged(event: InputEvent, x: Float, y: Float, pointer: Int) {

                    //处理,过快的拖拽,会造成拖动效果的震动
                    var time = item.userObject as Long?
                    if (time == null) {
                        time = System.currentTimeMillis()
                        item.userObject = time
                    }
                    // userObject holds the time of the first drag event; for example, a first
                    // event at 1000 ms stores 1000, events up to 1050 ms return here, and the copy
                    // appears on the first event after 1050 ms.
                    if (System.currentTimeMillis() - time <= 50) {
                        return
                    }

                    //判断是否创建拖拽演员
                    val start = item.localToStageCoordinates(temp.set(x, y))
                    // After the copy exists it is kept centred under the pointer by subtracting
                    // half its size.
                    if (currDragActor != null) {
                        currDragActor!!.setPosition(
                            start.x - currDragActor!!.width / 2,
                            start.y - currDragActor!!.height / 2
                        )
                    } else {
                        // If making the copy fails, the trace is printed and currDragActor stays
                        // null, so the next drag event tries again.
                        try {
                            currDragActor = newDragActor(item, start)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Soap drag: it follows the same press, delay and copy pattern as food, but dragging over the
     * pet spawns bubbles, dropping on the pet only shrinks the copy away, and the bath counts only
     * later in checkFinishBathe, once the shower has removed every bubble.
     */
    private fun addSoapListener(item: SoapItem) {
        item.addListener(object : InputListener() {
                override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                    val start = item.localToStageCoordinates(Vector2(x, y))
                    if (currDragActor != null) {
                        // The copy shrinks to nothing over 0.2 seconds and is removed; nothing is
                        // used up here.
                        if (canDragedToEditer(item, start)) {
                            //拖到宠物身上
                            currDragActor!!.addAction(
                                Actions.sequence(
                                    Actions.scaleTo(0f, 0f, 0.2f),
                                    Actions.removeActor()
                                )
                            )
                        } else {
                            //放回到原位
                            val endVec: Vector2 = (item.ui.image as Image).let {
                                it.localToStageCoordinates(Vector2((it.width / 2), (it.height / 2)))
                            }
                            currDragActor!!.addAction(
                                Actions.sequence(
                                    Actions.moveToAligned(endVec.x, endVec.y, Align.center, 0.2f),
                                    Actions.removeActor()
                                )
                            )
                        }
                        currDragActor = null
                    }
                    item.userObject = null

                    //泡泡不够时提示
                    if (soapBubblePool.bubbles.size < 20) {
                        // Fewer than 20 bubbles is the same count below which checkShowShowerHead
                        // keeps the shower head hidden, so the hint appears exactly when scrubbing
                        // has not yet been enough.
                        pet.say("vstory/bathe_need_bubbles")
                    }
                    // Stops the soap loop started in touchDown, whether the release was on the pet
                    // or not.
                    SoundPlayer.stopMusic("music.soap.use")
                }

                override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                    if (item.count <= 0) {
                        return false
                    }
                    SoundPlayer.playMusic("music.soap.use", false)
                    SoundPlayer.playSound("common/sound.button.click")
                    // Set on press as well, so a soap that is touched but never dragged over the
                    // pet is still the one checkFinishBathe uses.
                    currSoapItem = item
                    return true
                }

                override fun touchDragged(event: InputEvent, x: Float, y: Float, pointer: Int) {

                    //处理,过快的拖拽,会造成拖动效果的震动
                    var time = item.userObject as Long?
                    if (time == null) {
                        time = System.currentTimeMillis()
                        item.userObject = time
                    }
                    if (System.currentTimeMillis() - time <= 50) {
                        return
                    }

                    //判断是否创建拖拽演员
                    val start = item.localToStageCoordinates(temp.set(x, y))
                    if (currDragActor != null) {
                        currDragActor!!.setPosition(
                            start.x - currDragActor!!.width / 2,
                            start.y - currDragActor!!.height / 2
                        )
                    } else {
                        try {
                            currDragActor = newDragActor(item, start)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    //在宠物区域显示泡泡
                    if (canWash(item, start)) {
                        //泡泡间歇
                        if (System.currentTimeMillis() - lastBubbleTime > 50) {
                            // Bubbles are spawned only while the pointer is inside petScopeRect
                            // and more than 50 ms have passed since the last one; with drag events
                            // about 16 ms apart, roughly every fourth event adds a bubble.
                            lastBubbleTime = System.currentTimeMillis()
                            val soapType = item.soapType
                            val region: TextureRegion =
                                GameAssets.getInstance().stringCache.getRegion(soapType.bubbleImageName)
                            val bubble = SoapBubble(region)
                            // The soap type sets the bubble's size, and the bubble is centred on
                            // the pointer and drawn at 0.8 alpha.
                            bubble.setSize(soapType.width.toFloat(), soapType.height.toFloat())
                            bubble.setPosition(start.x, start.y, Align.center)
                            bubble.setOrigin(Align.center)
                            bubble.color.a = 0.8f
                            // Each bubble pulses forever: it waits a random whole 2 to 5 seconds,
                            // grows to 1.2 over 1 second, then shrinks back over 1 second.
                            bubble.addAction(
                                Actions.forever(
                                    Actions.sequence(
                                        Actions.delay(MathUtils.random(2, 5).toFloat()),
                                        Actions.scaleTo(1.2f, 1.2f, 1f),
                                        Actions.scaleTo(1f, 1f, 1f)
                                    )
                                )
                            )
                            soapBubblePool.addActor(bubble)
                            // The bubble keeps a reference to its pool so the pool's list can be
                            // found from the bubble when it is removed.
                            bubble.pool = soapBubblePool
                            val bubbles = soapBubblePool.bubbles
                            // The list stays in creation order, so index 0 is always the oldest
                            // bubble.
                            bubbles.add(bubble)
                            //泡泡太多时,移除最早的泡泡
                            if (bubbles.size > 200) {
                                // Past 200 bubbles the oldest is dropped from the list and shrinks
                                // away over 0.2 seconds; for example, the 201st bubble evicts the
                                // first.
                                val oldest = bubbles.removeAt(0) as SoapBubble
                                val oldestPool = oldest.pool
                                if (oldestPool != null) {
                                    oldestPool.bubbles.remove(oldest)
                                }
                                oldest.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.2f), Actions.removeActor()))
                            }
                            // Recorded again here, so the soap that made the latest bubble is the
                            // one credited with the bath; the following shower-head check fires on
                            // the 20th bubble.
                            currSoapItem = item
                            //产生泡泡后,检查是否显示喷头
                            checkShowShowerHead()
                        }
                    }
                }
            })
    }

    /**
     * Both food and soap use this: a drop counts when the stage point lies inside petScopeRect.
     */
    private fun canDragedToEditer(actor: PetItem, vec2: Vector2): Boolean {
        return petScopeRect!!.contains(vec2)
    }

    /**
     * The same containment test as canDragedToEditer, used to decide whether a soap drag point
     * should make a bubble.
     */
    private fun canWash(receiver: PetItem, vec2: Vector2): Boolean {
        return petScopeRect!!.contains(vec2)
    }

    //创建拖动角色
    private fun newDragActor(dragActor: PetItem, start: Vector2): Actor {
        // The copy first appears with its lower-left corner at the pointer; later drag events
        // centre it. It is added only when the screen is attached to a stage.
        val actor: Actor = dragActor.createDragActor()
        actor.setPosition(start.x, start.y)
        if (getStage() != null) {
            getStage().addActor(actor)
        }
        return actor
    }

    /**
     * The bar maximum comes from the user level: 0 gives 30, 1 gives 50, 2 gives 80 and anything
     * higher gives 100. For example, level 1 with a stored happy value of 20 shows the label
     * "20/50".
     */
    private fun setHappyValue() {
        val happyValue = PetManager.getInstance().store.getInt("happyValue")
        val petCustomer = PetManager.getInstance().getUserState()
        val nextHappyValue = when (petCustomer.level) {
            0 -> 30
            1 -> 50
            2 -> 80
            else -> 100
        }

        ui.progressBar.setProgress(happyValue.toFloat())
        ui.progressBar.max = nextHappyValue.toFloat()
        ui.progressLabel.setText("${ui.progressBar.progress.toInt()}/${ui.progressBar.max.toInt()}")
        val petSystem = PetManager.getInstance().getUserRecord()
        ui.levelLabel.setText(petSystem.level.toInt())
        //如果等级太长,需要缩小来显示
        if (petSystem.level.toInt() > 100) {
            // Levels above 100 shrink the level font to 0.8 so the longer number still fits.
            ui.levelLabel.setFontScale(0.8f)
        }
    }

    /**
     * Blocks touch input, flies `value` smile icons from the pet's centre to the happy icon and
     * adds 1 to the bar and label as each icon arrives, then restores touch and runs the optional
     * callback.
     */
    private fun showAddHappyValue(value: Int, runnable: Runnable?) {
        setCanTouch(false)
        val start = ui.petGroup.localToStageCoordinates(Vector2(ui.petGroup.width / 2, ui.petGroup.height / 2))
        val end = ui.happyIcon.localToStageCoordinates(Vector2(ui.happyIcon.width / 2, ui.happyIcon.height / 2))
        // A mutable wrapper lets the anonymous per-icon callback count upward from the bar's
        // progress at the start.
        val intWrapper = IntWrapper(ui.progressBar.progress.toInt())

        val addMotionItems: FlyActorsEffect = object : FlyActorsEffect(value) {
            override fun getObject(): Actor {
                val image = GameAssets.getInstance().stringCache.createImage("dress/smile")
                image.setSize(120f, 120f)
                return image
            }
        }
        //如果数量太少了,时间稍微拉长点
        val intervalTime = if (value <= 10) 0.15f else 0.1f
        // Five or fewer icons, say, use a 0.15 second gap and a 0.7 second flight, while more than
        // 10 use 0.1 and 0.5 seconds.
        val moveTime = if (value <= 10) 0.7f else 0.5f
        addMotionItems.setStartVec(start).setEndVec(end).setIntervalTime(intervalTime).setMoveTime(moveTime)
            .setDelayTime(1f)
        addMotionItems.setPerRunnable(object : FlyActorsEffect.IndexRunnable {
            override fun run(i: Int) {
                //数量
                ui.progressBar.setProgress(ui.progressBar.progress + 1)
                intWrapper.value++
                ui.progressLabel.setText("${intWrapper.value}/${ui.progressBar.max.toInt()}")
            }
        })
        // Touch is turned back on before the callback runs, so a level-up dialog opened by the
        // callback receives input.
        addMotionItems.setFinishRunnable {
            setCanTouch(true)
            runnable?.run()
        }
        addMotionItems.start(getStage())
    }

    /**
     * Only reached from checkFinishBathe, once the bubbles are gone; it applies the soap's effect
     * to the pet, redraws the soap count and marks the pet for submission.
     */
    private fun bathe(item: SoapItem) {
        SoundPlayer.playSound("game/sound.bathe.finished")
        val soapType = item.soapType
        pet.wash(soapType)
        item.refresh()
        submitTypes.add(pet.getPetType())
    }

    /**
     * Called on a successful food drop; refreshHappyValue compares the stored happy value with the
     * bar and starts the flying-icon animation when the value went up.
     */
    private fun eat(item: FoodItem) {
        SoundPlayer.playSound("game/sound.pet.eat")
        val foodType = item.foodType
        pet.feed(foodType)
        item.refresh()
        refreshHappyValue()
        refreshPetState()
        submitTypes.add(pet.getPetType())
    }

    /**
     * Tapping the pet already shown does nothing; otherwise the pet is rebuilt and all clothing
     * items are recreated with their states for the new pet.
     */
    private fun resetPet(petType: PetType) {
        if (this.petType != null && this.petType === petType) {
            return
        }
        setPet(petType)
        resetClothingItems(petType)
    }

    /**
     * Animates only the gain between the bar and the stored value, then checks the threshold. For
     * example, at level 0 with a threshold of 30, a bar at 25 and a stored value of 32, seven
     * icons fly and then the level-up dialog opens.
     */
    private fun refreshHappyValue() {
        val happyValue = PetManager.getInstance().store.getInt("happyValue")
        val petCustomer = PetManager.getInstance().getUserState()
        val nextHappyValue = when (petCustomer.level) {
            0 -> 30
            1 -> 50
            2 -> 80
            else -> 100
        }
        if (happyValue > ui.progressBar.progress) {
            val currLevleTotalHappyValue = nextHappyValue
            // The threshold is captured before the animation, so the level-up check uses the level
            // that was current when the gain happened.
            showAddHappyValue(happyValue - ui.progressBar.progress.toInt(), Runnable {
                    if (happyValue >= currLevleTotalHappyValue) {
                        showRewardAndLevelUp()
                    }
            })
        }
    }

    /**
     * Offers the rewards for the next level: every clothing type whose unlockedLevel equals that
     * level, or one weighted random reward when none unlock there. The level itself is raised only
     * when the dialog closes.
     */
    private fun showRewardAndLevelUp() {
        val levelUpCallback = Runnable {
            val buildManager = PetManager.getInstance()
            //等级增加
            val petCustomer = buildManager.getUserState()
            val nextHappyValue = when (petCustomer.level) {
                0 -> 30
                1 -> 50
                2 -> 80
                else -> 100
            }
            // Raises the level by one and subtracts the old level's threshold, never going below
            // zero; for example, level 0 with a happy value of 32 becomes level 1 with 2.
            petCustomer.level = petCustomer.level + 1
            //扣除本级所需的快乐值,最低为0
            petCustomer.happyValue = Math.max(petCustomer.happyValue.toInt() - nextHappyValue, 0)
            // After saving, the bar, tab tags and clothing items are rebuilt, so newly unlocked
            // clothing shows its new state.
            buildManager.saveUserState(petCustomer)
            setHappyValue()
            refreshMuitiStateButtons()
            resetClothingItems(petType)
        }

        //奖励
        val rewards: ArrayList<Reward>
        // One above the record's current level, since the increase has not happened yet when the
        // rewards are chosen.
        val level = PetManager.getInstance().getUserRecord().level.toInt() + 1
        val unlocks = ArrayList<ClothingType>()
        for (clothing in ClothingType.values()) {
            if (clothing.unlockedLevel == level) {
                unlocks.add(clothing)
            }
        }
        if (unlocks.size > 0) {
            rewards = ArrayList<Reward>()
            for (unlock in unlocks) {
                val reward = ClothingReward()
                reward.clothingType = unlock
                reward.type = RewardType.clothing
                rewards.add(reward)
            }
        } else {
            // The weights add up to 100: the four coin keys A to D hold 40, the three booster keys
            // E to G hold 45 and the unlimited-life key H holds 15.
            val rates = HashMap<String, Int>()
            rates["A"] = 10//金币
            rates["B"] = 15
            rates["C"] = 10
            rates["D"] = 5
            rates["E"] = 15 //增强道具
            rates["F"] = 15
            rates["G"] = 15
            rates["H"] = 15
            rewards = ArrayList()
            val rewardTypeStr = kotlin.jvm.internal.GameHelpers.pickWeighted(rates) as String
            when (rewardTypeStr) {
                "A" //免费金币
                -> rewards.add(Reward(RewardType.coin, 100))
                "B" //免费金币
                -> rewards.add(Reward(RewardType.coin, 150))
                "C" //免费金币
                -> rewards.add(Reward(RewardType.coin, 200))
                "D" //免费金币
                -> rewards.add(Reward(RewardType.coin, 300))
                "E" //增强道具
                -> rewards.add(BoosterReward(BoosterType.boosterA, 1))
                "F" //增强道具
                -> rewards.add(BoosterReward(BoosterType.boosterB, 1))
                "G" //增强道具
                -> rewards.add(BoosterReward(BoosterType.boosterC, 1))
                "H" //无限生命30分钟
                -> rewards.add(Reward(RewardType.unlimitedLife30Min, 1))
            }
        }

        // The dialog receives the target level, the reward list and a slot layout matching how
        // many rewards there are.
        val screen = PetLevelUpDialog(0)
        screen.ui = InfoPanel()
        screen.actors = ArrayList()
        screen.level = level  //奖励等级
        screen.pets = rewards  //奖励

        //按奖励数量选择布局
        if (rewards.size == 1) {
            // One to five rewards each get their own slot layout, and six or more all share the
            // six-slot layout.
            screen.rewardActors = ArrayList(Arrays.asList(*PetLevelUpDialog.slot1Positions))
        } else if (rewards.size == 2) {
            screen.rewardActors = ArrayList(Arrays.asList(*PetLevelUpDialog.slot2Positions))
        } else if (rewards.size == 3) {
            screen.rewardActors = ArrayList(Arrays.asList(*PetLevelUpDialog.slot3Positions))
        } else if (rewards.size == 4) {
            screen.rewardActors = ArrayList(Arrays.asList(*PetLevelUpDialog.slot4Positions))
        } else if (rewards.size == 5) {
            screen.rewardActors = ArrayList(Arrays.asList(*PetLevelUpDialog.slot5Positions))
        } else if (rewards.size >= 6) {
            screen.rewardActors = ArrayList(Arrays.asList(*PetLevelUpDialog.slot6Positions))
        }

        SoundPlayer.playSound("game/sound.level.up")
        // The close callback applies the level increase, so closing the dialog is what commits the
        // new level.
        screen.build<BaseDialog>(stage).setCloseCallback(levelUpCallback)
    }

    /**
     * For each unlocked pet, the reminder tag shows when care or feeding is due and is hidden
     * otherwise, since passing null to showTag clears it; the tags on locked pets are left as they
     * are.
     */
    private fun refreshPetState() {
        //pet1
        if (PetManager.isPetTypeUnlocked(PetType.petA)) {
            var tag: MultiStateButton.Tag? = null
            if (PetManager.getInstance().isCareDue(PetType.petA) || PetManager.getInstance().isFeedDue(PetType.petA)) {
                tag = MultiStateButton.Tag.tag1
            }
            btnPet1.showTag(tag)
        }

        //pet2
        if (PetManager.isPetTypeUnlocked(PetType.petB)) {
            var tag: MultiStateButton.Tag? = null
            if (PetManager.getInstance().isCareDue(PetType.petB) || PetManager.getInstance().isFeedDue(PetType.petB)) {
                tag = MultiStateButton.Tag.tag1
            }
            btnPet2.showTag(tag)
        }

        //pet3
        if (PetManager.isPetTypeUnlocked(PetType.petC)) {
            var tag: MultiStateButton.Tag? = null
            if (PetManager.getInstance().isCareDue(PetType.petC) || PetManager.getInstance().isFeedDue(PetType.petC)) {
                tag = MultiStateButton.Tag.tag1
            }
            btnPet3.showTag(tag)
        }

        //pet4
        if (PetManager.isPetTypeUnlocked(PetType.petD)) {
            var tag: MultiStateButton.Tag? = null
            if (PetManager.getInstance().isCareDue(PetType.petD) || PetManager.getInstance().isFeedDue(PetType.petD)) {
                tag = MultiStateButton.Tag.tag1
            }
            btnPet4.showTag(tag)
        }

        //pet5
        if (PetManager.isPetTypeUnlocked(PetType.petE)) {
            var tag: MultiStateButton.Tag? = null
            if (PetManager.getInstance().isCareDue(PetType.petE) || PetManager.getInstance().isFeedDue(PetType.petE)) {
                tag = MultiStateButton.Tag.tag1
            }
            btnPet5.showTag(tag)
        }
    }

    private fun refreshMuitiStateButtons() {
        //衣柜
        val unlockedButtons = HashSet<MultiStateButton>()
        // Collects the tabs that lead to any clothing still marked new: any such item tags the
        // dress tab, and its slot tags the matching clothes, glasses or hat tab.
        for (clothingType in ClothingType.values()) {
            if (!PetManager.getInstance().isClothingNew(clothingType)) {
                continue
            }
            unlockedButtons.add(btnDress)
            if (clothingType.slotType === SlotType.clothes) {
                unlockedButtons.add(btnTypeClothes)
            } else if (clothingType.slotType === SlotType.glasses) {
                unlockedButtons.add(btnTypeGlass)
            } else if (clothingType.slotType === SlotType.headwear) {
                unlockedButtons.add(btnTypeHat)
            }
        }
        // Each tag is set on or off every time, so a tab whose last new item was seen loses its
        // mark.
        btnDress.setNewTagVisible(unlockedButtons.contains(btnDress))
        btnTypeClothes.setNewTagVisible(unlockedButtons.contains(btnTypeClothes))
        btnTypeGlass.setNewTagVisible(unlockedButtons.contains(btnTypeGlass))
        btnTypeHat.setNewTagVisible(unlockedButtons.contains(btnTypeHat))
    }

    /**
     * Takes the piece off the pet, marks the item as owned again and rereads every item's state
     * from PetManager, since one change can alter other items' states.
     */
    private fun takeOff(item: ClothingItem) {
        pet.unequip(item.clothingType)
        val readOnNow =
            PetManager.getInstance().isClothingNew(item.clothingType)
        item.update(ClothingState.own, readOnNow)
        //当前穿戴状态改变,重置所有装备的穿戴状态
        refreshClothingItems()
        submitTypes.add(pet.getPetType())
    }

    /**
     * Mirrors takeOff: the pet uses the item, the item shows as worn, and every item's state is
     * reread.
     */
    private fun wear(item: ClothingItem) {
        val clothingType = item.clothingType
        pet.useItem(clothingType)
        val readOnNow =
            PetManager.getInstance().isClothingNew(clothingType)
        item.update(ClothingState.wearing, readOnNow)
        //当前穿戴状态改变,重置所有装备的穿戴状态
        refreshClothingItems()
        submitTypes.add(pet.getPetType())
    }

    /**
     * Preview only: these call the pet's takeOff and putOn rather than unequip and useItem, and
     * they change neither the item's state nor submitTypes.
     */
    private fun tryOff(item: ClothingItem?) {
        if (item != null) {
            pet.takeOff(item.clothingType)
        }
    }

    private fun tryOn(item: ClothingItem?) {
        if (item != null) {
            pet.putOn(item.clothingType)
        }
    }

    /**
     * Called when leaving for the feed or bathe panel, so a preview of clothing the player does
     * not own never stays on the pet.
     */
    private fun tryOffAndHideBuy() {
        tryOff(currClotingItem)
        currClotingItem = null
    }

    private fun tryOnAndShowBuy(item: ClothingItem) {
        // The previous preview is removed first, so at most one unowned piece is on the pet at a
        // time.
        tryOff(currClotingItem)
        tryOn(item)
        currClotingItem = item
    }

    /**
     * Updates the existing items in place for the current pet, unlike resetClothingItems, which
     * builds new ones.
     */
    private fun refreshClothingItems() {
        for (actor in glassesItems.items) {
            val item = actor as ClothingItem
            item.update(
                PetManager.getInstance().getClothingState(item.clothingType, pet.getPetType()),
                PetManager.getInstance().isClothingNew(item.clothingType)
            )
        }
        for (actor in headwearItems.items) {
            val item = actor as ClothingItem
            item.update(
                PetManager.getInstance().getClothingState(item.clothingType, pet.getPetType()),
                PetManager.getInstance().isClothingNew(item.clothingType)
            )
        }
        for (actor in clothesItems.items) {
            val item = actor as ClothingItem
            item.update(
                PetManager.getInstance().getClothingState(item.clothingType, pet.getPetType()),
                PetManager.getInstance().isClothingNew(item.clothingType)
            )
        }
    }

    /**
     * Rebuilds all three clothing lists with new items and listeners for the given pet type and
     * swaps them into the existing groups; it is used after a pet change and after a level-up.
     */
    private fun resetClothingItems(ptetType: PetType?) {
        val glassesItems = ArrayList<ClothingItem>()
        for (clothingType in ClothingType.findBySlotType(SlotType.glasses)) {
            val item = newClothingItem(clothingType, ptetType)
            glassesItems.add(item)
            addClothingListener(item)
        }
        this.glassesItems.resetItems(glassesItems)
        var items = ArrayList<ClothingItem>()
        for (clothingType: ClothingType in ClothingType.findBySlotType(SlotType.headwear)) {
            val item: ClothingItem = newClothingItem(clothingType, ptetType)
            items.add(item)
            addClothingListener(item)
        }
        headwearItems.resetItems(items)
        items = ArrayList<ClothingItem>()
        for (clothingType: ClothingType in ClothingType.findBySlotType(SlotType.clothes)) {
            val item: ClothingItem = newClothingItem(clothingType, ptetType)
            items.add(item)
            addClothingListener(item)
        }
        clothesItems.resetItems(items)
    }

    /**
     * Exactly one of the three clothing lists is visible after each of these switch methods.
     */
    private fun switchToGlasses() {
        glassesItems.isVisible = true
        headwearItems.isVisible = false
        clothesItems.isVisible = false
    }

    private fun switchToHat() {
        glassesItems.isVisible = false
        headwearItems.isVisible = true
        clothesItems.isVisible = false
    }

    private fun switchToClothes() {
        glassesItems.isVisible = false
        headwearItems.isVisible = false
        clothesItems.isVisible = true
    }

    /**
     * Feed panel: the first background, only the food list visible, the bubbles cleared so
     * scrubbing starts over on the next bath, and any clothing preview removed before the feeding
     * guide is shown.
     */
    private fun switchToEat() {
        ui.bg.drawable = GameAssets.getInstance().stringCache.getDrawable("dress/dressBg1")
        ui.foodItemsGroup.isVisible = true
        ui.soapItemsGroup.isVisible = false
        ui.clothesItemsGroup.isVisible = false
        ui.leftGroup.isVisible = false
        ui.showerHeadGroup.isVisible = false
        soapBubblePool.isVisible = false
        soapBubblePool.clearBubbles()
        tryOffAndHideBuy()
        //引导
        ActorSelector.getInstance().show("guide_for_feed", stage.root, null)
    }

    /**
     * Bathe panel: it shows the soap list, the shower group and the bubble pool, and leaves the
     * bubbles as they are, though leaving for feed or dress clears them.
     */
    private fun switchToBathe() {
        ui.bg.drawable = GameAssets.getInstance().stringCache.getDrawable("dress/dressBg2")
        ui.foodItemsGroup.isVisible = false
        ui.soapItemsGroup.isVisible = true
        ui.clothesItemsGroup.isVisible = false
        ui.leftGroup.isVisible = false
        ui.showerHeadGroup.isVisible = true
        soapBubblePool.isVisible = true
        tryOffAndHideBuy()
        //引导
        ActorSelector.getInstance().show("guide_for_bathe", stage.root, null)
    }

    /**
     * Dress panel: glasses are selected both as a tab and as the visible list, and the bubbles are
     * cleared; a preview on the pet stays in place here.
     */
    private fun switchToDress() {
        ui.bg.drawable = GameAssets.getInstance().stringCache.getDrawable("dress/dressBg3")
        ui.foodItemsGroup.isVisible = false
        ui.soapItemsGroup.isVisible = false
        ui.clothesItemsGroup.isVisible = true
        ui.leftGroup.isVisible = true
        btnTypeGlass.notifyClicked()
        switchToGlasses()
        ui.showerHeadGroup.isVisible = false
        soapBubblePool.isVisible = false
        soapBubblePool.clearBubbles()
        //引导
        ActorSelector.getInstance().show("guide_for_dress", stage.root, null)
    }

    /**
     * Wires every button: pet buttons switch pets or show an unlock toast, slot tabs switch lists,
     * mode tabs switch panels or show a toast, the shower group runs the washing gesture, the gift
     * opens its dialog and back leaves the screen and submits changes.
     */
    override fun bindListeners() {
        // Only the first pet's button skips the lock check and always switches.
        btnPet1.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    resetPet(PetType.petA)
                }
            })
        btnPet2.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    if (btnPet2.isLocked()) {
                        val dialog = Toast()
                        // The toast text is the unlock message formatted with the pet type's
                        // unlockedLevel, shown for 3 seconds.
                        dialog.setMessage(
                            I18n.format2(
                                "vstring/msg_unlock_level",
                                TimeFormat.format(PetType.petB.unlockedLevel)
                            )
                        )
                        dialog.stayTime = 3f
                        dialog.show(stage)
                    } else {
                        resetPet(PetType.petB)
                    }
                }
            })
        btnPet3.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    if (btnPet3.isLocked()) {
                        val dialog = Toast()
                        dialog.setMessage(
                            I18n.format2(
                                "vstring/msg_unlock_level",
                                TimeFormat.format(PetType.petC.unlockedLevel)
                            )
                        )
                        dialog.stayTime = 3f
                        dialog.show(stage)
                    } else {
                        resetPet(PetType.petC)
                    }
                }
            })
        btnPet4.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    if (btnPet4.isLocked()) {
                        val dialog = Toast()
                        dialog.setMessage(
                            I18n.format2(
                                "vstring/msg_unlock_level",
                                TimeFormat.format(PetType.petD.unlockedLevel)
                            )
                        )
                        dialog.stayTime = 3f
                        dialog.show(stage)
                    } else {
                        resetPet(PetType.petD)
                    }
                }
            })
        btnPet5.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    if (btnPet5.isLocked()) {
                        val dialog = Toast()
                        dialog.setMessage(
                            I18n.format2(
                                "vstring/msg_unlock_level",
                                TimeFormat.format(PetType.petE.unlockedLevel)
                            )
                        )
                        dialog.stayTime = 3f
                        dialog.show(stage)
                    } else {
                        resetPet(PetType.petE)
                    }
                }
            })
        btnTypeGlass.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    switchToGlasses()
                }
            })
        btnTypeHat.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    switchToHat()
                }
            })
        btnTypeClothes.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    switchToClothes()
                }
            })
        btnFeed.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    if (btnFeed.isLocked()) {
                        val dialog = Toast()
                        // The three mode tabs show the unlock message with the fixed text "15"
                        // rather than a value read from the code's level check.
                        dialog.setMessage(I18n.format2("vstring/msg_unlock_level", "15"))
                        dialog.stayTime = 3f
                        dialog.show(stage)
                    } else {
                        switchToEat()
                    }
                }
            })
        btnDress.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    if (btnDress.isLocked()) {
                        val dialog = Toast()
                        dialog.setMessage(I18n.format2("vstring/msg_unlock_level", "15"))
                        dialog.stayTime = 3f
                        dialog.show(stage)
                    } else {
                        switchToDress()
                    }
                }
            })
        btnBathe.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    if (btnBathe.isLocked()) {
                        val dialog = Toast()
                        dialog.setMessage(I18n.format2("vstring/msg_unlock_level", "15"))
                        dialog.stayTime = 3f
                        dialog.show(stage)
                    } else {
                        switchToBathe()
                    }
                }
            })
        ui.showerHeadGroup.addListener(object : InputListener() {
            // Starts the spray, records the stage position and start time on the bubble pool and
            // sets its showering flag, then returns true so this listener receives the later drag
            // and release events.
            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                //开始淋浴
                showerHead.effect.start()
                val start = ui.showerHeadGroup.localToStageCoordinates(temp.set(x, y))
                soapBubblePool.showerPosition = start
                soapBubblePool.showerStartTime = System.currentTimeMillis()
                soapBubblePool.showering = true
                SoundPlayer.playMusic("music.shower", false)
                return true
            }

            override fun touchDragged(event: InputEvent, x: Float, y: Float, pointer: Int) {
                //处理淋浴头的位移
                val start = ui.showerHeadGroup.localToStageCoordinates(temp.set(x, y))
                // Keeps the head inside the shower scope; for example, with the scope at x 100 and
                // width 300, a pointer at x 450 is clamped to 400.
                start.x = MathUtils.clamp(
                    start.x,
                    showerHeadScopeRect!!.x,
                    showerHeadScopeRect!!.x + showerHeadScopeRect!!.width
                )
                start.y = MathUtils.clamp(
                    start.y,
                    showerHeadScopeRect!!.y,
                    showerHeadScopeRect!!.y + showerHeadScopeRect!!.height
                )

                //更新淋浴位置
                soapBubblePool.showerPosition = start
                // The clamped stage point is turned into contentGroup coordinates before the group
                // is centred on it.
                val pos =
                    contentGroup.stageToLocalCoordinates(temp2.set(start))
                ui.showerHeadGroup.setPosition(pos.x, pos.y, Align.center)
            }

            // Ending the touch stops the spray and its sound, clears the pool's shower fields and
            // checks whether every bubble is gone.
            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                showerHead.effect.allowCompletion()
                soapBubblePool.showerStartTime = 0
                soapBubblePool.showering = false
                SoundPlayer.stopMusic("music.shower")
                checkFinishBathe()
            }
        })
        ui.petGiftGroup.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    val shopDialog = ReceivePetGiftDialog()
                    val screen: BaseDialog = shopDialog.build(stage) as BaseDialog
                    UiHelper.center(screen)
                    // After the gift dialog closes, the food and soap counts and the gift button
                    // are redrawn.
                    screen.setCloseCallback(Runnable {
                        for (item in foodItems.items) {
                            item.refresh()
                        }
                        for (item in soapItems.items) {
                            item.refresh()
                        }
                        petGift.refresh()
                    })
                }
            })
        ui.back.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // A `from` value of 1 navigates back to the map; any other value opens
                // LevelScreen. Submission runs after the navigation request in both cases.
                if (getFrom() == 1) {
                    //回到房间
                    MapNavigator.navigate(null)
                } else {
                    game.goScreen(LevelScreen::class.java)
                }
                checkSubmit()
            }
        })
    }

    private fun checkShowShowerHead() {
        //池子中泡泡数量足够多,再显示淋浴
        if (soapBubblePool.bubbles.size >= 20 && !showerHeadIsOk) {
            // Reaching 20 bubbles for the first time in a bath swings the head to the centre of
            // the scope over 0.6 seconds and makes it touchable only after it arrives; the
            // "soapIsOK" setting is stored as true.
            showerHeadIsOk = true
            val x: Float = ui.showerHeadScope.getX(Align.center)
            val y: Float = ui.showerHeadScope.getY(Align.center)
            ui.showerHeadGroup.addAction(
                    Actions.sequence(
                        Actions.moveToAligned(
                            x,
                            y,
                            Align.center,
                            0.6f,
                            Interpolation.swingOut
                        ),
                        Actions.touchable(Touchable.enabled)
                    )
            )
            PlayerStore.getInstance().settings.putBoolean("soapIsOK", true, true)
            SoundPlayer.playSound("game/sound.shower.down")
        }
    }

    private fun checkFinishBathe() {
        // An empty bubble list together with a recorded soap item is the only case that finishes
        // the bath; both are required.
        if (soapBubblePool.bubbles.isEmpty()) {
            if (currSoapItem != null) {
                // Uses the soap, updates the pet record through PetManager, animates any happy
                // gain, refreshes the reminder tags, then sends the shower head away and stores
                // "showerIsOK" as true.
                bathe(currSoapItem!!)
                //清洗成功
                PetManager.getInstance()
                    .markFed(pet.getPetType())
                refreshHappyValue()
                refreshPetState()
                currSoapItem = null
                hideShowerHead()

                PlayerStore.getInstance().settings.putBoolean("showerIsOK", true, true)
                return
            }
        }

        //没洗完,提示继续淋浴
        pauseShowerHead()
        // Reached when bubbles remain or no soap was recorded: the head returns to the centre and
        // the pet asks for more showering.
        pet.say("vstory/bathe_need_shower")
    }

    /**
     * Turns touch off first, so the head cannot be grabbed while it returns to the centre over 0.2
     * seconds, waits 0.5 seconds, then moves up 500 units over 0.6 seconds; resetting the flag
     * lets the next bath bring it back.
     */
    private fun hideShowerHead() {
        showerHeadIsOk = false
        val x: Float = ui.showerHeadScope.getX(Align.center)
        val y: Float = ui.showerHeadScope.getY(Align.center)
        ui.showerHeadGroup.setTouchable(Touchable.disabled)
        ui.showerHeadGroup.addAction(
                Actions.sequence(
                    Actions.moveToAligned(x, y, Align.center, 0.2f, Interpolation.swingOut),
                    Actions.delay(0.5f),
                    Actions.moveBy(0f, 500f, 0.6f)
                )
        )
        SoundPlayer.playSound("game/sound.shower.up")
    }

    /**
     * Returns the head to the scope centre but leaves it touchable, so the player can keep
     * showering.
     */
    private fun pauseShowerHead() {
        val x: Float = ui.showerHeadScope.getX(Align.center)
        val y: Float = ui.showerHeadScope.getY(Align.center)
        ui.showerHeadGroup.addAction(
                Actions.moveToAligned(
                    x,
                    y,
                    Align.center,
                    0.2f,
                    Interpolation.swingOut
                )
        )
    }

    /**
     * 已登录时,把有变动的宠物信息和宠物系统数据提交到服务器
     */
    private fun checkSubmit() {
        // Each changed pet's record is sent, then the shared pet system record, but only while the
        // login service exists and reports ready; the set is cleared afterwards even when nothing
        // was sent.
        if (submitTypes.size > 0) {
            //提交宠物信息
            for (petType in submitTypes) {
                val savePetReq = PetManager.getInstance().getPetRecord(petType)
                Logger2.info("submitPetInfo() - info=$savePetReq")
                val loginService = LorroLix.loginService
                if (loginService != null && (loginService as ReadyCheck).isReady()) {
                    // The !! throws if PetManager has no record for a type in submitTypes.
                    normalSubmitPetInfo(savePetReq!!)
                }
            }

            //提交PetSystem
            val petSystem = PetManager.getInstance().getUserRecord()
            // The pet system record is sent once per call, however many pets changed.
            Logger2.info("submitPetSystem() - petSystem=$petSystem")
            val loginService = LorroLix.loginService
            if (loginService != null && (loginService as ReadyCheck).isReady()) {
                normalUpdatePetSystem(petSystem)
            }
            submitTypes.clear()
        }
    }

    private fun normalUpdatePetSystem(petSystem: PetSystem) {
        val user = PlayerStore.getInstance().buildGameState()
        // The user id comes from the current game state and is set on the record before either the
        // update or the create path.
        petSystem.userId = user.user.id

        //如果已有id,就直接更新
        if (petSystem.id != null && petSystem.id.toInt() > 0) {
            // A positive id means the server already has the record, so only its changed fields
            // are sent with PUT; otherwise the id is nulled and the record is created through
            // PetSystemRequests.
            Logger2.debug("updatePetSystem() - info=$petSystem")
            // 请求
            val request = Net.HttpRequest("PUT")
            // The record id is appended to the configured endpoint, so id 7 gives the endpoint
            // followed by "/7".
            request.url = ServerConfig.instance.getUrl("URL_PET_SYSTEM") + "/" + petSystem.id
            request.setHeader("X-API-Key", ServerConfig.instance.apiKey)
            request.setHeader("Content-Type", "application/json")
            request.timeOut = 10000
            // Only set fields go into the body: userId when non-null, happyValue and level when
            // zero or more, foods and soaps when non-null.
            val map = HashMap<String, Any?>()
            if (petSystem.userId != null) {
                map["userId"] = petSystem.userId
            }
            if (petSystem.happyValue.toInt() >= 0) {
                map["happyValue"] = petSystem.happyValue
            }
            if (petSystem.level.toInt() >= 0) {
                map["level"] = petSystem.level
            }
            if (petSystem.foods != null) {
                map["foods"] = petSystem.foods
            }
            if (petSystem.soaps != null) {
                map["soaps"] = petSystem.soaps
            }
            request.content = Gson().toJson(map)
            // The result starts as a failure with the message "error" before it is handed to the
            // listener.
            val result = ResultCallback.ApiResult()
            result.success = false
            result.message = "error"
            Gdx.net.sendHttpRequest(request, UpdatePetSystemListener(result))
        } else {
            Logger2.info("submitPetSystem() - begion,petSystem=$petSystem")
            petSystem.id = null
            val callback = SaveResultCallbackB(petSystem, user)
            PetSystemRequests.savePetSystem(petSystem, callback)
        }
    }

    private fun normalSubmitPetInfo(info: PetInfo) {
        val user = PlayerStore.getInstance().buildGameState()
        // Same create-or-update rule as normalUpdatePetSystem: a positive id sends a PUT with only
        // the non-null fields, and anything else sends a POST of the whole record.
        info.userId = user.user.id
        //如果已有id,就直接更新
        if (info.id != null && info.id.toInt() > 0) {
            Logger2.debug("updatePetInfo() - info=$info")
            // 请求
            val request = Net.HttpRequest("PUT")
            request.url = ServerConfig.instance.getUrl("URL_PET_INFO") + "/" + info.id
            request.setHeader("X-API-Key", ServerConfig.instance.apiKey)
            request.setHeader("Content-Type", "application/json")
            request.timeOut = 10000
            val map = HashMap<String, Any?>()
            if (info.name != null) {
                map["name"] = info.name
            }
            if (info.userId != null) {
                map["userId"] = info.userId
            }
            if (info.type != null) {
                map["type"] = info.type
            }
            if (info.dressWearingItems != null) {
                map["dressWearingItems"] = info.dressWearingItems
            }

            if (info.lastFeedTime != null) {
                map["lastFeedTime"] = info.lastFeedTime
            }
            if (info.lastWashTime != null) {
                map["lastWashTime"] = info.lastWashTime
            }
            if (info.lastPlayTime != null) {
                map["lastPlayTime"] = info.lastPlayTime
            }
            if (info.lastDressTime != null) {
                map["lastDressTime"] = info.lastDressTime
            }
            request.content = Gson().toJson(map)
            val result = ResultCallback.ApiResult()
            result.success = false
            result.message = "error"
            Gdx.net.sendHttpRequest(request, UpdatePetInfoListener(result))
        } else {
            Logger2.info("submitPetInfo() - begion,buildRoom=$info")
            // The id is nulled before the whole object is serialized, so the POST body carries no
            // id.
            info.id = null
            val callback = SaveResultCallback(info, user)
            Logger2.debug("savePetInfo() - room=$info")
            // 请求
            val request = Net.HttpRequest("POST")
            request.url = ServerConfig.instance.getUrl("URL_PET_INFO")
            request.setHeader("X-API-Key", ServerConfig.instance.apiKey)
            request.setHeader("Content-Type", "application/json")
            request.timeOut = 10000
            request.content = Gson().toJson(info)
            val result = ResultCallback.ApiResult()
            result.success = false
            result.message = "error"
            // SavePetInfoListener receives the callback built with the record and user, so the
            // create response can be linked back to this record.
            Gdx.net.sendHttpRequest(request, SavePetInfoListener(result, callback))
        }
    }

    /**
     * Each key is read only when present, so a missing key keeps the field's current value; 1 and
     * "petA" are passed as the default arguments for the two reads.
     */
    override fun setContextMapInternal(contextMap: MutableMap<String, Any>) {
        if (contextMap.containsKey(key_type)) {
            type = VUtil.getIntValue(contextMap, key_type, 1)
        }
        if (contextMap.containsKey(key_petType)) {
            petType = PetType.getPetType(VUtil.getStringValue(contextMap, key_petType, "petA"))
        }
    }

    /**
     * Runs its body once per store: the "firstReward" flag is written before the grants, and then
     * clothes1 is added to owned items, every food and soap count is set to 2, and petA's last
     * feed, wash, dress and play times are set to now.
     */
    private fun checkFirstReward() {
        val buildManager = PetManager.getInstance()
        val settingManager = buildManager.store
        if (!settingManager.getBoolean("firstReward", false)) {
            settingManager.putBoolean("firstReward", true, true)
            val customer = buildManager.getUserState()
            // Each grant is applied to the user state object and saved with saveUserState, so the
            // item views read the granted counts when they refresh.
            customer.dressOwnItems.add(ClothingType.clothes1.code)
            for (foodType in FoodType.values()) {
                customer.foods[foodType.code] = 2
            }
            for (soapType in SoapType.values()) {
                customer.soaps[soapType.code] = 2
            }
            buildManager.saveUserState(customer)
            val petSystem = buildManager.getPetState(PetType.petA)
            // One timestamp is taken per field, so the four times can differ by the few
            // milliseconds between calls.
            petSystem.lastFeedTime = System.currentTimeMillis()
            petSystem.lastWashTime = System.currentTimeMillis()
            petSystem.lastDressTime = System.currentTimeMillis()
            petSystem.lastPlayTime = System.currentTimeMillis()
            buildManager.savePetState(petSystem)
            Logger2.debug("checkFirstReward() - first time reward success!")
        }
    }
}
