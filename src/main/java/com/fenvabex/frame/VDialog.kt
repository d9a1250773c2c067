package com.fenvabex.frame

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.Align
import app.config.GameConfig
import kotlin.jvm.internal.GameHelpers
import utils.ImageHelper
import app.util.SoundPlayer

abstract class VDialog : VGroup() {
    protected var grayBg: Actor? = null
    protected var close: Actor? = null
    var showGrayBg: Boolean = true
    var closeCallback: Runnable? = null
    var showCallback: Runnable? = null

    override fun bindCommonListeners() {
        addClickListener(close, Runnable {
            if (!canTouch) {
                return@Runnable
            }
            SoundPlayer.playSound("common/sound.button.click")
            this@VDialog.hide(closeCallback)
        })
    }

    open fun hide(task: Runnable?) {
        if (grayBg != null) {
            grayBg!!.isVisible = false
        }
        val p = HashMap<String, Any>()
        p["r.runnable"] = Runnable {
            if (task != null) task.run()
            this.remove()
        }
        GameHelpers.runAction(this, "action_dialog/DialogHide", p)
    }

    override fun initCommonUI() {
        if (showGrayBg) {
            initGrayBg()
        }
        close = `$`("close")
    }

    open fun initGrayBg() {
        grayBg = ImageHelper.createColorImage(Color(0f, 0f, 0f, 0.7f), 1f, 1f).apply {
            this.setSize(GameConfig.stageWidth * 1.5f, GameConfig.stageHeight * 1.5f)
            this.setOrigin(Align.center)
            this.isVisible = false
            this.setPosition(this@VDialog.width / 2, this@VDialog.height / 2, Align.center)
            this@VDialog.addActorAt(0, this)
        }
        GameHelpers.runAction(grayBg, "action_dialog/DialogGrayBgShow")
    }

    override fun show() {
        this.color = Color.CLEAR
        val p = HashMap<String, Any>()
        p["r.runnable"] = Runnable {
            if (showCallback != null) {
                showCallback!!.run()
            }
        }
        GameHelpers.runAction(this, "action_dialog/DialogShow", p)
    }
}
