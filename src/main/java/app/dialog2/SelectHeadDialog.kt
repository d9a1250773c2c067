/*
 * Lets the player pick an avatar from a scrolling grid and saves the choice. initProperties takes
 * a snapshot of the game state and remembers the current head name. initUI builds one 90×90 image
 * per head name into a five-column grid. bindListeners makes each head move the ok marker and
 * makes the confirm button save. These must run in that order, because headActors is created in
 * the first, filled in the second and iterated in the third. A changed choice is stored locally
 * and, when the login service is ready, also sent to the server.
 */
package app.dialog2

import app.asset.GameAssets
import app.check.ReadyCheck
import app.core.PlayerStore
import app.http.NetworkApi
import app.model2.SocializeUser
import app.ui.widgets.ImageLabelButton
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.fenvabex.frame.PopDialog
import com.lorrolix.common.LorroLix
import com.google.android.gms.internal.ads.ChoiceDialogViews
import app.log.Logger2
import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader
import kotlin.jvm.internal.GameHelpers
import kotlin.math.ceil
import auth.AuthSession

class SelectHeadDialog : PopDialog(false) {
    val headUI = ChoiceDialogViews()
    @JvmField
    var onClose: Runnable? = null
    /**
     * Created in initProperties and filled in initUI, in the order returned by
     * PlayerStore.getHeadPicNames().
     */
    var headActors: ArrayList<Actor>? = null
    /**
     * currentHeadName is the saved head when the dialog opened. selectedHeadName stays null until
     * a head is tapped.
     */
    var currentHeadName: String? = null
    var selectedHeadName: String? = null

    var profile: AuthSession? = null

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/select_head_dialog.xml")
    }

    override fun bindListeners() {
        (headUI.c as ImageLabelButton).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close")

                // Nothing is saved when no head was tapped or the tapped head is the current one.
                // The dialog still closes in both cases.
                if (selectedHeadName != null && selectedHeadName != currentHeadName) {
                    profile!!.user.headPicFileName = selectedHeadName!!
                    // The profile built in initProperties is changed and then written back.
                    PlayerStore.getInstance().saveGameState(profile!!)

                    val loginService = LorroLix.loginService
                    if (loginService != null && (loginService as ReadyCheck).isReady) {
                        // The user that gets sent is read from a newly built game state, not from
                        // profile.
                        val user = PlayerStore.getInstance().buildGameState().user

                        // submit headName to server
                        val socializeUser = SocializeUser()
                        socializeUser.id = user.id
                        socializeUser.headPicFileName = user.headPicFileName
                        // No result callback is given, so the outcome of the submit is not handled
                        // here.
                        NetworkApi.submitUser(socializeUser, null)

                        Logger2.info("submitHeadImage() - headName=" + user.headPicFileName)
                    }
                }

                hide(onClose)
            }
        }
        )

        for (actor in headActors!!) {
            actor.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.close")

                    // The selection is the actor's name, which initUI set to the head picture
                    // name.
                    selectedHeadName = actor.getName()
                    val name = selectedHeadName
                    if (name != null) {
                        val selected = findActor<Actor>(name)
                        if (selected != null) {
                            (headUI.b as Image).setVisible(true)
                            // The head's bottom-left corner is converted into dialog coordinates,
                            // and the marker is placed 40 to the right and 5 below it. For
                            // example, a head at (100, 200) puts the marker at (140, 195).
                            val coord = selected.localToAscendantCoordinates(
                                this@SelectHeadDialog, Vector2(0f, 0f)
                            )
                            (headUI.b as Image).setPosition(coord.x + 40, coord.y - 5)
                        }
                    }
                }
            }
            )
        }
    }

    override fun show() {
        SoundPlayer.play("game/sound.popup.open")
        // The dialog starts fully transparent, so DialogShow runs from an invisible state.
        this.setColor(Color.CLEAR)
        GameHelpers.runAction(this, "action_dialog/DialogShow")
    }

    override fun hide(r: Runnable?) {
        val data: HashMap<String?, Any?> = HashMap<String?, Any?>()
        // The runnable handed to DialogHide under r.runnable first calls r, when it is not null,
        // and then removes the dialog from its parent.
        data["r.runnable"] = object : Runnable {
            override fun run() {
                if (r != null) {
                    r.run()
                }
                remove()
            }
        }
        GameHelpers.runAction(this, "action_dialog/DialogHide", data)
    }

    override fun initProperties() {
        this.headActors = ArrayList<Actor>()

        this.profile = PlayerStore.getInstance().buildGameState()
        this.currentHeadName = profile!!.user.headPicFileName
    }

    override fun initUI() {
        this.headUI.a = this.findActor("contentGroup") as Group
        this.headUI.b = this.findActor("ok") as Image
        // looked up but not kept
        val close = this.findActor("close") as ImageButton
        this.headUI.c = this.findActor("confirm") as ImageLabelButton

        val headPicNames = PlayerStore.getHeadPicNames()
        val headContainer = Group()
        for (name in headPicNames) {
            val head = GameAssets.getInstance().stringCache.createImage("common/" + name)
            head.setSize(90f, 90f)
            head.setName(name)
            this.headActors!!.add(head)
        }

        // 一行显示5个头像
        val heads = this.headActors!!.toTypedArray()
        // The row count is ceil(count / 5). With 12 heads, that is ceil(2.4) = 3.
        val row = ceil(heads.size / 5f.toDouble()).toInt()
        // Sizes come from the first head, so the list needs at least one name. Every head is 90×90
        // because of the loop above.
        val headWidth = heads[0].getWidth()
        val headHeight = heads[0].getHeight()
        val spacingX = 15f
        val spacingY = 30f
        for (i in heads.indices) {
            val head = heads[i]
            headContainer.addActor(head)

            val col = i % 5
            // Row indices count down from the top because y grows upward. With 3 rows, i = 0 lands
            // at r = 2, so y = (90 + 30) × 2 = 240. i = 11 lands at col 1, r = 0, so y = 0.
            val r = row - (i / 5) - 1
            head.setPosition((headWidth + spacingX) * col, (headHeight + spacingY) * r)
        }
        // For 12 heads, the container is 5 × 90 + 4 × 15 = 510 wide and 3 × 90 + 2 × 30 = 330
        // high, with no spacing after the last row or column.
        headContainer.setSize(5 * headWidth + 4 * spacingX, row * headHeight + (row - 1) * spacingY)

        val scrollPane = ScrollPane(headContainer)
        // The pane is as wide as the grid and as tall as contentGroup, and only vertical scrolling
        // is allowed, so rows beyond that height scroll into view.
        scrollPane.setSize(headContainer.getWidth(), (headUI.a as Group).getHeight())
        scrollPane.setScrollingDisabled(true, false)
        (headUI.a as Group).addActor(scrollPane)

        UiHelper.center(scrollPane)
    }
}
