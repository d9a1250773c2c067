/*
 * Swaps the base fade for named GameHelpers actions. show starts from a fully transparent color,
 * and hide hides the gray background at once before its own animation.
 */
package com.fenvabex.frame

import com.badlogic.gdx.graphics.Color
import kotlin.jvm.internal.GameHelpers

abstract class PopDialog : BaseDialog {

    constructor() : super()

    constructor(showGrayBg: Boolean) : super(showGrayBg)

    override fun show() {
        this.color = Color.CLEAR
        GameHelpers.runAction(this, "action_dialog/DialogShow")
    }

    override fun hide(task: Runnable?) {
        if (grayBg != null) {
            grayBg!!.isVisible = false
        }
        val p = HashMap<String, Any>()
        // Passed to the hide action under "r.runnable"; it runs the task first, then removes the
        // dialog.
        p["r.runnable"] = Runnable {
            if (task != null) task.run()
            this.remove()
        }
        GameHelpers.runAction(this, "action_dialog/DialogHide", p)
    }
}
