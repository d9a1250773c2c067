/*
 * Runs the main menu. initScreenUIs loads the menu layout, stores its loading icon, play button
 * and privacy label in the shared ui panel, and shows the consent dialog until acceptance is
 * stored. loadResources queues the level screen's assets only when the game's newStart flag is
 * set, and afterRender polls the loader each frame until it finishes. back() checks isLoading,
 * then isShowingExitDialog with quitGameDialog, to pick one of three actions: hide the loading
 * icon, close the open quit dialog, or open a new one.
 */
package com.fenvabex.screens

import com.fenvabex.frame.BaseDialog

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import app.core.AdManager
import app.core.PlayerStore
import app.dialog2.ApkCrackDialog
import app.dialog2.ConsentDialog
import app.dialog2.QuitGameDialog
import kotlin.jvm.internal.GameHelpers
import app.screens.success.ItemSlotPanel
import msg.CellUtil
import app.text.I18n
import app.text.ResourceLoader
import app.util.ConfigManager
import app.util.SoundPlayer
import app.util.UiHelper
import app.ui.widgets.ImageLabelButton

class MenuScreen(game: VGame?) : VScreen(game) {
    var ui: ItemSlotPanel = ItemSlotPanel()

    private var isLoading = false
    /**
     * Becomes true once the level resources are marked loaded, so afterRender stops calling
     * setLoaded2 after the first success.
     */
    private var setLoaded = false
    private var isShowingExitDialog = false
    private var quitGameDialog: QuitGameDialog? = null

    private fun checkConsent(): Boolean {
        // True means consent is still needed; a missing key reads as false, so a new player sees
        // the dialog.
        return !PlayerStore.getInstance().settings.getBoolean("acceptConsent", false)
    }

    private fun hideLoading() {
        ui.icon.isVisible = false
        isLoading = false
    }

    private fun postProcessUI() {
        UiHelper.alignToStage(ui.countLabel, this.stage, 10)
    }

    private fun showApkCrackDialog() {
        ApkCrackDialog().build<ApkCrackDialog>(this.stage)
    }

    private fun showConsentDialog() {
        ConsentDialog().build<ConsentDialog>(this.stage)
    }

    private fun showErrorMsg(msg: String) {
        // Without a stage the message is dropped instead of shown.
        if (this.stage == null) return
        CellUtil.toast(msg).show(this.stage)
    }

    private fun showLoading() {
        ui.icon.isVisible = true
        isLoading = true
    }

    override fun afterRender(delta: Float) {
        // Finish the level screen's queued resources once, after loading completes
        if (!this.setLoaded && ResourceLoader.update()) {
            ResourceLoader.setLoaded2(LevelScreen::class.java.name)
            this.setLoaded = true
        }
    }

    fun alertNetworkDialog() {
        showErrorMsg(I18n.getString("vstring/msg_no_network"))
    }

    override fun back() {
        SoundPlayer.playSound("common/sound.button.click")
        // Back while loading only hides the indicator and clears the flag; the quit dialog is not
        // opened on this press.
        if (isLoading) {
            hideLoading()
            return
        }

        if (this.isShowingExitDialog) {
            // If the flag is set but no dialog is held, control falls through and a new quit
            // dialog is built.
            quitGameDialog?.let {
                it.hide(null)
                quitGameDialog = null
                this.isShowingExitDialog = false
                return
            }
        }

        this.isShowingExitDialog = true
        quitGameDialog = QuitGameDialog().build(this.stage) as QuitGameDialog
        // The same runnable serves as both resume and close callback, so either way of dismissing
        // resets the flag and reference and the next back press opens a fresh dialog.
        val resumeCallback = Runnable {
            this.isShowingExitDialog = false
            quitGameDialog = null
        }
        quitGameDialog!!.resumeCallback = resumeCallback
        (quitGameDialog!! as BaseDialog).setCloseCallback(resumeCallback)
        quitGameDialog!!.quitCallback = Runnable { Gdx.app.exit() }
    }

    override fun bindListeners() {
        ui.button.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (isLoading) return
                // Removing the listeners before navigating stops repeated taps from requesting the
                // level screen more than once.
                ui.button.clearListeners()
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(LevelScreen::class.java)
            }
        })
        ui.countLabel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                val url = ConfigManager.getInstance().getString("privacy_policy_url")
                // A missing or empty configured URL leaves the privacy label doing nothing when
                // clicked.
                if (GameHelpers.hasText(url)) {
                    Gdx.net.openURI(url)
                }
            }
        })
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }

    override fun initScreenUIs() {
        AdManager.refresh()
        super.setShowBannerBg(false)
        super.bindUI("ui/screen/menu_screen.xml")

        val root: Group = this.stage.root
        val gameName: Image? = root.findActor<Image?>("gameName")
        ui.icon = root.findActor<Image?>("loading")
        ui.button = root.findActor<ImageLabelButton>("play")
        ui.countLabel = root.findActor<Label?>("privacyPolicy")
        // Must run after countLabel is looked up, because it positions that label against the
        // stage.
        postProcessUI()
        if (checkConsent()) {
            showConsentDialog()
        }
    }

    override fun loadResources() {
        if (game.getBooleanValue("newStart", false)) {
            ResourceLoader.dispatch(LevelScreen::class.java.name)
        }
    }
}
