/*
 * Lets the player type a redeem code and submit it to the server. Tapping the text group opens the
 * platform text-input prompt, prefilled with the label's current text, and NameInputListener
 * receives what is entered. On submit, the label text is parsed as a numeric id. A positive id
 * sends a GET request, and FindRedeemCodeListener passes its result to a PurchaseCallback. Any
 * other value posts RedeemCodeErrorRunnable to the render thread.
 */
package app.dialog2

import adapter.InterstitialAdapter
import app.http.FindRedeemCodeListener
import app.text.I18n
import app.ui.widgets.ImageLabelButton
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Net
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import kotlin.jvm.internal.GameHelpers
import app.api.ResultCallback
import server.ServerConfig
import app.log.Logger2
import app.util.SoundPlayer
import app.util.UiLoader
import java.text.SimpleDateFormat

class RedeemCodeDialog : BaseDialog2(true) {
    companion object {
        /**
         * This value means no usable code. Only ids strictly greater than it are sent.
         */
        const val NO_ID = 0
    }

    @JvmField
    val ui = InterstitialAdapter()

    init {
        // created and discarded
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/redeem_code_dialog.xml")

        // bindListeners dereferences ui.host, ui.board and ui.listener, so they must be assigned
        // here, right after the layout loads, before the listeners are bound.
        this.ui.host = this.findActor("textLabel") as Label
        // looked up but not kept
        val msgLabel = this.findActor("msgLabel") as Label
        val msgGroup = this.findActor("msgGroup") as Group
        this.ui.board = this.findActor("textGroup") as Group
        // looked up but not kept
        val close = this.findActor("close") as Image
        this.ui.listener = this.findActor("submit") as ImageLabelButton
    }

    override fun bindListeners() {
        (this.ui.board as Group).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // The code is entered through the platform prompt rather than typed keys. The last
                // argument is an empty hint.
                Gdx.input.getTextInput(
                    NameInputListener(this@RedeemCodeDialog),
                    I18n.text("vstring/title_redeem_code"),
                    (this@RedeemCodeDialog.ui.host as Label).text.toString(), ""
                )
                super.clicked(event, x, y)
            }
        })
        (this.ui.listener as ImageLabelButton).addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")

                val raw = (this@RedeemCodeDialog.ui.host as Label).text.toString()
                // The text is trimmed of spaces and control characters (anything <= ' ') before
                // GameHelpers.parseIntOrZero sees it. Empty text skips the call and becomes NO_ID.
                val id = if (raw.isNotEmpty()) GameHelpers.parseIntOrZero(raw.trim { it <= ' ' }) else NO_ID
                // For example, the label text " 42 " trims to "42" and gives id 42, which requests
                // the URL_REDEEM_CODE address followed by "/42". A result of 0 or below takes the
                // error branch.
                if (id > NO_ID) {
                    (this@RedeemCodeDialog.ui.listener as ImageLabelButton).setVisible(false)
                    val callback = PurchaseCallback(this@RedeemCodeDialog, id)
                    Logger2.debug("findRedeemCode() - id=" + id)
                    val url = ServerConfig.instance.getUrl("URL_REDEEM_CODE") + "/" + id
                    val request = Net.HttpRequest("GET")
                    request.setUrl(url)
                    request.setHeader("X-API-Key", ServerConfig.instance.apiKey)
                    // The timeout is in milliseconds, so the request gives up after 10 seconds.
                    request.setTimeOut(10000)
                    val result = ResultCallback.ApiResult()
                    // The result starts as a failure with the message "error", and it stays that
                    // way unless FindRedeemCodeListener changes it.
                    result.success = false
                    result.message = "error"
                    Gdx.net.sendHttpRequest(request, FindRedeemCodeListener(result, callback))
                } else {
                    // postRunnable defers the error handling to a later render-thread frame
                    // instead of running it inside the click handler.
                    Gdx.app.postRunnable(RedeemCodeErrorRunnable(this@RedeemCodeDialog))
                }

                super.clicked(event, x, y)
            }
        })
    }

    override fun initUI() {
        this.addRows(false, false)

        this.slideIn()
    }
}
