/*
 * Base for scene2d dialogs. A build call runs the subclass hooks in a fixed order, attaches the
 * dialog to a parent at an alignment, wires the shared "close" descendant and fades the dialog in.
 * Clicking close plays a sound and calls hide with closeCallback, which fades out, runs the
 * callback and removes the dialog. canTouch is the shared gate: show sets it, hide clears it, and
 * the close handler ignores clicks while it is false.
 */
package com.fenvabex.frame

import app.asset.GameAssets
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import app.config.GameConfig
import kotlin.jvm.internal.GameHelpers
import app.util.SoundPlayer
import app.util.UiHelper
import app.ui.widgets.BaseGroup

/**
 * 弹窗基类
 */
abstract class BaseDialog : BaseGroup {
    @JvmField
    protected var close: Actor? = null
    protected var showGrayBg = false
    protected var grayBg: Actor? = null
    @JvmField
    protected var closeCallback: Runnable? = null
    @JvmField
    protected var canTouch = true

    constructor() {
        this.showGrayBg = true
    }

    constructor(showGrayBg: Boolean) {
        this.showGrayBg = showGrayBg
    }

    /**
     * Places the dialog's bottom-left corner from both sizes. For example, a 720x1280 parent and a
     * 600x400 dialog give (60, 440) with Align.center and (120, 880) with Align.topRight.
     */
    private fun addToParent(parent: Group?, align: Int) {
        if (parent == null) return
        var x = 0f
        var y = 0f
        // bottomLeft and any other value keep the dialog at (0, 0)
        when (align) {
            Align.center -> {
                x = parent.width / 2 - this.width / 2
                y = parent.height / 2 - this.height / 2
            }
            Align.top -> {
                x = parent.width / 2 - this.width / 2
                y = parent.height - height
            }
            Align.bottom -> x = parent.width / 2 - this.width / 2
            Align.left -> y = parent.height / 2 - height / 2
            Align.topLeft -> y = parent.height - height
            Align.right -> {
                x = parent.width - width
                y = parent.height / 2 - height / 2
            }
            Align.topRight -> {
                x = parent.width - width
                y = parent.height - height
            }
            Align.bottomRight -> x = parent.width - width
        }
        setPosition(x, y)
        parent.addActor(this)
    }

    private fun initCommonUI() {
        close = findActor<Actor>("close")
    }

    abstract fun bindUI()

    open fun bindListeners() {}

    open fun bindCommonListeners() {
        // Clicks are dropped while canTouch is false, so a second tap during the hide fade does
        // not start another hide.
        bindClickListener(close, Runnable {
            if (!canTouch) {
                return@Runnable
            }
            SoundPlayer.playSound("common/sound.button.click")
            this@BaseDialog.hide(closeCallback)
        })
    }

    open fun bindClickListener(actor: Actor?, task: Runnable?): BaseDialog {
        if (actor != null) {
            actor.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    if (task != null) {
                        task.run()
                    }
                }
            })
        }
        return this
    }

    open fun getCloseCallback(): Runnable? {
        return closeCallback
    }

    open fun setCloseCallback(closeCallback: Runnable?): BaseDialog {
        this.closeCallback = closeCallback
        return this
    }

    open fun isCanTouch(): Boolean {
        return canTouch
    }

    /**
     * Keeps the flag and the group's touchability in step, so a disabled dialog also stops passing
     * touches to its children.
     */
    open fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
        touchable = if (canTouch) Touchable.enabled else Touchable.disabled
    }

    open fun initProperties() {}

    open fun initUI() {}

    open fun postProcessUI() {}

    open fun show() {
        setCanTouch(true)
        // Color.CLEAR has zero alpha, so the dialog starts invisible before fading to 1 over 0.2
        // seconds.
        color = Color.CLEAR
        addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f)))
    }

    open fun hide(task: Runnable?) {
        // Touch is disabled before the 0.2 second fade. After the fade the task runs, and only
        // then is the dialog removed from its parent.
        setCanTouch(false)
        addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.run(Runnable {
            if (task != null) task.run()
        }), Actions.removeActor()))
    }

    open fun initGrayBg() {
        if (!showGrayBg) return
        val assets = GameAssets.getInstance()
        val grayBgRegName = grayBgImageName
        // The image covers 1.5 times the stage in each direction and is centred on the dialog's
        // current size. It is inserted at child index 0 so it draws behind every other child, and
        // it starts hidden.
        grayBg = assets.stringCache.createImage(grayBgRegName).apply {
            this.setSize(GameConfig.stageWidth * 1.5f, GameConfig.stageHeight * 1.5f)
            UiHelper.centerOrigin(this)
            this.isVisible = false
            this.setPosition(this@BaseDialog.width / 2, this@BaseDialog.height / 2, Align.center)
            this@BaseDialog.addActorAt(0, this)
        }
        GameHelpers.runAction(grayBg, "action_dialog/DialogGrayBgShow")
    }

    /**
     * 获取灰色背景
     */
    open val grayBgImageName: String
        get() = "core/grayBg"

    open fun <T> build(stage: Stage?): T {
        return build<T>(stage, Align.center)
    }

    open fun <T> build(parent: Group?): T {
        return build<T>(parent, Align.center)
    }

    /**
     * A null stage skips every hook and returns the dialog unbuilt and unattached.
     */
    open fun <T> build(stage: Stage?, align: Int): T {
        if (stage != null) {
            return build<T>(stage.root, align)
        }
        return this as T
    }

    /**
     * bindUI runs before initCommonUI, so a "close" child added there is found; if none exists,
     * close stays null and gets no listener. Listeners and show run only after the tree is
     * complete. Without a parent the dialog is built but not added, and the cast to T is
     * unchecked.
     */
    open fun <T> build(parent: Group?, align: Int): T {
        initProperties()
        bindUI()
        initCommonUI()
        initUI()
        initGrayBg()
        if (parent != null) {
            addToParent(parent, align)
        }
        postProcessUI()
        bindCommonListeners()
        bindListeners()
        show()
        return this as T
    }
}
