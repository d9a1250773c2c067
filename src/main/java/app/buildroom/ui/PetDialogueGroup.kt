/*
 * Drives a pet's presence in the room. refreshState picks the pet type, restores its saved
 * clothing, sets the Spine skin and animation from PetManager's flags, and shows at most one care
 * prompt. Each prompt sends a tap to DressScreen with its own type code and plays a pop-in, hold
 * and fade on roleDialogue. When the fade ends, hideCallback runs and refreshState is called
 * again, so a prompt keeps coming back while its condition holds. showSpeech uses the separate
 * bubbleLabel; the speech path and the prompt path hide each other and share lastSpeakTime as a
 * throttle.
 */
package app.buildroom.ui

import app.model.Frame
import app.room.ui.DialogueBubble
import app.ui.widgets.SpineActor
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.fenvabex.buildroom.ui.RoleImageDialogue
import com.fenvabex.frame.GameHolder
import com.fenvabex.frame.VMap
import com.fenvabex.petsystem.enums.PetType
import com.fenvabex.screens.DressScreen
import app.analytics.ClothingDresser
import app.analytics.PetManager
import app.text.I18n
import app.util.SoundPlayer
import app.util.UiLoader

/**
 * Группа с питомцем: Spine-роль, диалог [RoleImageDialogue] и всплывающая реплика [DialogueBubble].
 */
class PetDialogueGroup(val config: Frame) : Group() {

    /**
     * Spine actor named role, taken from the layout loaded in init; refreshState switches skins
     * and animations on it.
     */
    @JvmField
    val roleActor: SpineActor
    /**
     * Speech bubble used by showSpeech; it stays null until set from outside, and showSpeech needs
     * it to be set.
     */
    @JvmField
    var bubbleLabel: DialogueBubble? = null
    /**
     * Care prompt used by the show*Dialogue methods, which need it to be non-null;
     * hideRoleDialogue returns early while it is null.
     */
    @JvmField
    var roleDialogue: RoleImageDialogue? = null
    /**
     * Runs each time the prompt finishes its fade-out, just before refreshState checks the pet
     * again.
     */
    @JvmField
    var hideCallback: Runnable? = null
    @JvmField
    var finishCallback: Runnable? = null
    @JvmField
    var active = false
    /**
     * Set only by refreshState; the prompt's click listeners read it at tap time, so refreshState
     * must have run first.
     */
    lateinit var petType: PetType
    /**
     * Epoch milliseconds of the last prompt or speech; showSpeech ignores calls made less than
     * 3000 ms after it.
     */
    var lastSpeakTime = 0L

    init {
        val allActions = mutableListOf<String>()
        name = config.name

        allActions.add("happy")
        allActions.add("boring")
        allActions.add("touch")

        // Builds the children from config.atlasPath; the result must contain an actor named role,
        // because roleActor is used with no guard below.
        UiLoader.load(this, config.atlasPath)
        roleActor = findActor<SpineActor>("role")
        // A 0.2 s crossfade between any two Spine animations, so the idle/hungry switch in
        // refreshState blends instead of snapping.
        roleActor.stateData.defaultMix = 0.2f

        addListener(BuildRoomGestures(this, 0))
    }

    fun refreshState() {
        // An unknown regionName falls back to petA instead of failing.
        petType = PetType.getPetType(config.regionName) ?: PetType.petA

        val petState = PetManager.getInstance().getPetState(petType)
        ClothingDresser.restoreClothing(roleActor, petState)

        // isFeedDue reads the last wash and isCareDue the last meal, as PetA to PetE use them.
        val dirty = PetManager.getInstance().isFeedDue(petType)
        val hungry = PetManager.getInstance().isCareDue(petType)
        val dressFlag = PetManager.getInstance().hasNewClothing()

        // Example: dirty and not hungry gives skin Dirty with a looping idle; hungry gives a
        // looping hungry animation on either skin.
        val skinName = if (dirty) { "Dirty" } else { "Clean" }
        val animation = if (hungry) { "hungry" } else { "idle" }
        roleActor.setAnimation(animation, true)
        roleActor.setSkin(skinName)

        // Only one prompt is shown, in priority order hungry, then dirty, then new clothing; if
        // none applies, no prompt cycle starts.
        if (hungry) {
            showHungryDialogue()
        } else if (dirty) {
            showDirtyDialogue()
        } else if (dressFlag) {
            showDressDialogue()
        }
    }

    /**
     * Shows the dirty prompt and starts its timed cycle; a tap opens DressScreen with from 1, type
     * 1 and the pet's code.
     */
    fun showDirtyDialogue() {
        roleDialogue!!.showState(RoleImageDialogue.State.dirty)
        lastSpeakTime = System.currentTimeMillis()

        // Called before the listeners are replaced: it restarts the animation, and its end step
        // clears the listeners, so the listener added next lasts only for this cycle.
        hideRoleDialogue()
        roleDialogue!!.clearListeners()
        roleDialogue!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                GameHolder.get()
                    .goScreen(
                        DressScreen::class.java, VMap()
                            .set("from", 1)
                            .set("petType", petType.code)
                            .set("type", 1)
                    )
            }
        })
    }

    /**
     * Same flow as the dirty prompt, with state hungry and DressScreen type 0.
     */
    fun showHungryDialogue() {
        roleDialogue!!.showState(RoleImageDialogue.State.hungry)
        lastSpeakTime = System.currentTimeMillis()

        hideRoleDialogue()
        roleDialogue!!.clearListeners()
        roleDialogue!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                GameHolder.get()
                    .goScreen(
                        DressScreen::class.java, VMap()
                            .set("from", 1)
                            .set("petType", petType.code)
                            .set("type", 0)
                    )
            }
        })
    }

    /**
     * Same flow with state dress and DressScreen type 2.
     */
    fun showDressDialogue() {
        roleDialogue!!.showState(RoleImageDialogue.State.dress)
        lastSpeakTime = System.currentTimeMillis()

        hideRoleDialogue()
        roleDialogue!!.clearListeners()
        roleDialogue!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                GameHolder.get()
                    .goScreen(
                        DressScreen::class.java, VMap()
                            .set("from", 1)
                            .set("petType", petType.code)
                            .set("type", 2)
                    )
            }
        })
    }

    /**
     * Despite the name, this plays the whole prompt cycle. It hides the bubble, snaps the prompt
     * to scale 0 and alpha 0, makes it visible, grows and fades it in over 0.2 s, holds it for 10
     * s, then shrinks and fades it out over 0.3 s before the end step. clearActions first drops
     * any cycle still running, so a new prompt restarts the 10 s hold.
     */
    fun hideRoleDialogue() {
        if (roleDialogue == null) return

        if (bubbleLabel != null) {
            bubbleLabel!!.isVisible = false
        }
        val dialogue = roleDialogue
        dialogue!!.clearActions()
        dialogue.addAction(
            Actions.sequence(
                Actions.scaleTo(0f, 0f, 0.1f, Interpolation.pow3In),
                Actions.alpha(0f),
                Actions.visible(true),
                (Actions.parallel(
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3Out),
                    Actions.alpha(1f, 0.2f, Interpolation.pow3Out)
                )),
                Actions.delay(10f),
                (Actions.parallel(
                    Actions.scaleTo(0f, 0f, 0.3f, Interpolation.pow3In),
                    Actions.alpha(0f, 0.3f, Interpolation.pow3In)
                )),
                Actions.run(Runnable {
                    val dialogue = roleDialogue
                    roleDialogue!!.setVisible(false)
                    dialogue!!.clearListeners()

                    if (hideCallback != null) {
                        hideCallback!!.run()
                    }

                    // Checks the pet again; if a condition still holds it starts another prompt,
                    // so a prompt repeats about every 10.6 s (0.1 + 0.2 + 10 + 0.3).
                    refreshState()
                })
            )
        )
    }

    /**
     * Pops up the bubble with the translated text of a key for delay seconds. Empty keys, empty
     * translations and calls within 3 s of the last speech or prompt are skipped. Example: after a
     * prompt at t=0, a call at t=2.5 s does nothing, while one at t=3.1 s shows.
     */
    fun showSpeech(formatted: String, delay: Float) {
        if (formatted.isEmpty()) return
        val text = I18n.get2(formatted)
        if (text.isEmpty()) return

        if (System.currentTimeMillis() - lastSpeakTime < 3000) return

        bubbleLabel!!.setText(text)
        lastSpeakTime = System.currentTimeMillis()

        val blabel = bubbleLabel
        if (blabel != null) {
            // The prompt is hidden while the bubble is showing, and the bubble's end step makes it
            // visible again.
            if (roleDialogue != null) {
                roleDialogue!!.setVisible(false)
            }

            blabel.clearActions()
            blabel.addAction(
                Actions.sequence(
                    Actions.scaleTo(0f, 0f, 0.1f, Interpolation.pow3In),
                    Actions.alpha(0f),
                    Actions.visible(true),
                    (Actions.parallel(
                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3Out),
                        Actions.alpha(1f, 0.2f, Interpolation.pow3Out)
                    )),
                    Actions.delay(delay), (Actions.parallel(
                        Actions.scaleTo(0f, 0f, 0.3f, Interpolation.pow3In),
                        Actions.alpha(0f, 0.3f, Interpolation.pow3In)
                    )),
                    Actions.run(Runnable {
                        // Makes the prompt visible again without replaying its pop-in animation.
                        bubbleLabel!!.isVisible = false
                        if (roleDialogue != null) {
                            roleDialogue!!.setVisible(true)
                        }
                    })
                )
            )
        }
    }

    companion object {
        @JvmStatic
        fun randomLine(lines: Array<String>): String {
            // MathUtils.random(int, int) includes both ends, so every index from 0 to size-1 is
            // equally likely; the array must not be empty.
            return lines[MathUtils.random(0, lines.size - 1)]
        }

        /**
         * Text keys meant for randomLine; showSpeech translates a key through I18n.get2 itself.
         */
        @JvmField
        val helloLines = arrayOf<String>(
            "vstory/hi_01",
            "vstory/hi_02",
            "vstory/hi_03",
            "vstory/hi_04",
            "vstory/hi_05",
            "vstory/hi_06"
        )
        @JvmField
        val idleLines = arrayOf<String>(
            "vstory/idle_01",
            "vstory/idle_02",
            "vstory/idle_03",
            "vstory/idle_04",
            "vstory/idle_05",
            "vstory/idle_06"
        )
        @JvmField
        val successLines = arrayOf<String>(
            "vstory/succ_01",
            "vstory/succ_02",
            "vstory/succ_03",
            "vstory/succ_04",
            "vstory/succ_05",
            "vstory/succ_07",
            "vstory/succ_08",
            "vstory/succ_09",
            "vstory/succ_10",
            "vstory/succ_11",
            "vstory/succ_12",
            "vstory/succ_13",
            "vstory/succ_14"
        )
        @JvmField
        val happyLines = arrayOf<String>(
            "vstory/happy_01",
            "vstory/happy_02",
            "vstory/happy_03",
            "vstory/happy_04",
            "vstory/happy_05",
            "vstory/happy_06"
        )
        @JvmField
        val boringLines = arrayOf<String>(
            "vstory/boring_01",
            "vstory/boring_02",
            "vstory/boring_03",
            "vstory/boring_04",
            "vstory/boring_05",
            "vstory/boring_06"
        )
    }

    @JvmField
    var tmpPosition = Vector2()
}
