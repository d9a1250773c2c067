/*
 * Presents the VIP subscription offer. initProperties resolves the weekly, monthly and yearly
 * price strings. initUI finds actors from the loaded layout, stores them in a ShopPanel, and fills
 * the labels and a scrolling description. bindListeners then wires taps to purchases or to
 * configured URLs. A plan tap goes through startPurchase, which shows the loading image, sets
 * purchasing and hands a PurchaseCallback4 to the billing service before launching that product;
 * while purchasing is true, plan, link and close taps are ignored. postProcessUI anchors groups to
 * the stage and sizes the description area between them.
 */
package app.dialog2

import auth.AuthSession
import app.billing.BillingServiceImpl
import app.core.PlayerStore
import app.core.VipManager
import app.billing.PriceFormatter
import app.screens.success.ShopPanel
import app.text.I18n
import app.ui.widgets.ImageLabelButton
import app.util.ConfigManager
import app.log.Logger2
import app.util.SoundPlayer
import app.util.UiHelper
import app.util.UiLoader
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.entities.BuyCoinType
import com.fenvabex.frame.BaseDialog
import com.lorrolix.common.LorroLix
import kotlin.jvm.internal.GameHelpers
import msg.CellUtil

class BuyVipDialog(mode: Int) : BaseDialog() {
    /**
     * Always false, so initUI always hides the month/year group and shifts the week group down by
     * 50 units.
     */
    val showMonthYear = false
    /**
     * Created in initUI and resized in postProcessUI, so postProcessUI must run after initUI or
     * this lateinit access throws.
     */
    lateinit var descScrollPane: ScrollPane
    /**
     * The three prices are set in initProperties and read by initUI for the labels and the
     * description, so initProperties must run first.
     */
    lateinit var weeklyPrice: String
    lateinit var monthlyPrice: String
    lateinit var yearlyPrice: String

    lateinit var vipProductInfo: AuthSession
    /**
     * Set true by startPurchase and checked by the plan, link and close handlers; nothing in this
     * class sets it back to false, and the PurchaseCallback4 created there receives this dialog.
     */
    @JvmField
    var purchasing = false
    /**
     * Built in initUI, so every listener bound in bindListeners needs initUI to have run before
     * it.
     */
    lateinit var views: ShopPanel

    constructor() : this(INITIAL_MODE)

    fun startPurchase(buyType: BuyCoinType) {
        Logger2.debug("buy() - type=$buyType")
        val callback = PurchaseCallback4(this)
        // The loading image and the flag are set before the purchase is launched, so other taps
        // are blocked from this point on.
        views.itemImage.isVisible = true
        purchasing = true
        val billingService = LorroLix.billingService
        if (billingService != null) {
            val produceId = buyType.produceId
            // The cast throws ClassCastException if the registered service is a different
            // implementation.
            val billing = billingService as BillingServiceImpl
            // Logs the callback held before this one, because the assignment happens on the next
            // line.
            Logger2.debug("launchSubscriptionPurchaseFlow() - productId=$produceId,callback=${billing.purchaseCallback}")
            billing.purchaseCallback = callback
            billing.purchaseClient.purchase(produceId)
        }
    }

    override fun getCloseCallback() = closeCallback

    override fun bindCommonListeners() {
        // Close is ignored during a purchase, so the dialog cannot be hidden mid-flow.
        bindClickListener(close, Runnable {
            if (!purchasing) {
                SoundPlayer.play("common/sound.button.click")
                hide(getCloseCallback())
            }
        })
    }

    /**
     * The plan chosen by each tap follows the XML names bound in initUI: the week image buys
     * weekly, the month button buys monthly, the year button buys yearly. The termsOfUse label
     * opens the terms URL and the privacyPolicy label opens the privacy URL.
     */
    override fun bindListeners() {
        views.badgeImage.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (!purchasing) {
                    SoundPlayer.play("common/sound.button.click")
                    startPurchase(BuyCoinType.weekly)
                }
            }
        })

        views.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (!purchasing) {
                    SoundPlayer.play("common/sound.button.click")
                    startPurchase(BuyCoinType.monthly)
                }
            }
        })

        views.buyButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (!purchasing) {
                    SoundPlayer.play("common/sound.button.click")
                    startPurchase(BuyCoinType.yearly)
                }
            }
        })

        views.subtitleLabel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (!purchasing) {
                    SoundPlayer.play("common/sound.button.click")
                    // 設定からurlを取得する
                    val url = ConfigManager.getInstance().getString("terms_of_use_url")
                    // urlが取得できたらブラウザで開く
                    if (GameHelpers.hasText(url)) Gdx.net.openURI(url)
                }
            }
        })
        views.titleLabel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (!purchasing) {
                    SoundPlayer.play("common/sound.button.click")
                    // 設定からurlを取得する
                    val url = ConfigManager.getInstance().getString("privacy_policy_url")
                    // urlが取得できたらブラウザで開く
                    if (GameHelpers.hasText(url)) Gdx.net.openURI(url)
                }
            }
        })

        // The restorePurchases and manageSubs labels do not check purchasing, so they respond even
        // while a purchase is under way.
        views.oldPriceLabel.addListener(RestoreClickListener())
        views.discountLabel.addListener(ManageSubsClickListener())
    }

    private inner class RestoreClickListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            // Disabling touch on the whole dialog blocks repeat taps and every other control until
            // the delayed runnable re-enables it one second later.
            this@BuyVipDialog.touchable = Touchable.disabled
            this@BuyVipDialog.addAction(Actions.delay(1f, Actions.run(RestoreCompleteRunnable())))
        }

        private inner class RestoreCompleteRunnable : Runnable {
            override fun run() {
                // stage resolves to the dialog's own stage, since neither enclosing listener type
                // declares one.
                CellUtil.toast(I18n.get("vstring/msg_oper_succeed")).showWarning(stage)
                this@BuyVipDialog.touchable = Touchable.enabled
            }
        }
    }

    /**
     * A nested class, not inner, so it holds no reference to the dialog. The URL is opened only
     * when the GameHelpers.hasText check passes.
     */
    private class ManageSubsClickListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")

            val url = ConfigManager.getInstance().getString("manage_subs_url")
            if (GameHelpers.hasText(url)) Gdx.net.openURI(url)
        }
    }

    override fun bindUI() {
        // Loads the layout whose actors initUI looks up by name.
        UiLoader.load(this, "ui/dialog/buy_vip_dialog.xml")
    }

    override fun initProperties() {
        vipProductInfo = PlayerStore.getInstance().buildGameState()

        // 週間プラン
        val weekly = BuyCoinType.weekly
        // If price is 4.99 this passes "$4.99" together with the weekly product id; the returned
        // string is what the labels show.
        val prefixedWeekly = "$" + weekly.price
        weeklyPrice = PriceFormatter.getPrice(weekly.produceId, prefixedWeekly)

        // 毎月プラン
        val monthly = BuyCoinType.monthly
        val prefixedMonthly = "$" + monthly.price
        monthlyPrice = PriceFormatter.getPrice(monthly.produceId, prefixedMonthly)

        // 年間プラン
        val yearly = BuyCoinType.yearly
        val prefixedYearly = "$" + yearly.price
        yearlyPrice = PriceFormatter.getPrice(yearly.produceId, prefixedYearly)
    }

    /**
     * Each findActor result is cast to a non-null type, so a name missing from the layout fails
     * with a NullPointerException and a wrong actor type fails with ClassCastException.
     */
    override fun initUI() {
        views = ShopPanel()
        views.titleLabel = findActor("privacyPolicy") as Label
        views.subtitleLabel = findActor("termsOfUse") as Label
        views.closeButton = findActor("month") as ImageLabelButton
        views.buyButton = findActor("year") as ImageLabelButton
        views.priceLabel = findActor("descLabel") as Label
        views.itemGroup = findActor("bottomGroup") as Group
        views.headerGroup = findActor("buttonGroup") as Group
        views.slot1Group = findActor("descGroup") as Group
        val purchase_infoGroup: Group = findActor("infoGroup") as Group
        val manageGroup: Group = findActor("manageGroup") as Group
        val manageSubsGroup: Group = findActor("manageSubsGroup") as Group
        views.slot2Group = findActor("monthYearGroup") as Group
        val restoreGroup: Group = findActor("restoreGroup") as Group
        views.slot3Group = findActor("resultGroup") as Group
        views.slot4Group = findActor("weekGroup") as Group


        views.itemImage = findActor("loading") as Image
        views.badgeImage = findActor("week") as Image

        val close: ImageButton = findActor("close") as ImageButton
        val purchase_info = findActor("infoLabel") as Label
        views.countLabel = findActor("lb_removeAd") as Label
        views.discountLabel = findActor("manageSubs") as Label
        views.oldPriceLabel = findActor("restorePurchases") as Label
        views.limitLabel = findActor("weekInfoLabel") as Label

        // ラベル
        views.countLabel.style.font.data.markupEnabled = true
        views.limitLabel.setText(I18n.format2("vstring/vip_free_tial", weeklyPrice))
        views.closeButton.setText(monthlyPrice + "/" + I18n.get("vstring/vip_1_month"))
        views.buyButton.setText(yearlyPrice + "/" + I18n.get("vstring/vip_1_year"))


        // The configured template uses {0} to {3}; with weeklyPrice "$4.99", "{0}/week via {3}" on
        // Android becomes "$4.99/week via Google".
        var description = ConfigManager.getInstance().getString("sub_description")
        val platformText =
            if (LorroLix.platform == LorroLix.Platform.ios) "iTunes" else "Google"

        description = description
            .replace("{0}", weeklyPrice)
            .replace("{1}", monthlyPrice)
            .replace("{2}", yearlyPrice)
            .replace("{3}", platformText)

        views.priceLabel.setText(description)
        // Adds 20 units to the preferred height; the wrapper group below takes this size, so the
        // scroll range follows the text length.
        views.priceLabel.height = views.priceLabel.prefHeight + 20


        if (!showMonthYear) {
            views.slot2Group.isVisible = false
            views.slot4Group.moveBy(0f, -50f)
        }

        VipManager.getInstance()
        // A VIP status of 1 hides the button group and shows the result group instead.
        if (VipManager.getVipStatus() == 1) {
            views.headerGroup.isVisible = false
            views.slot3Group.isVisible = true
        }

        // Wrapping the label in a group sized to it gives the scroll pane fixed content bounds,
        // with the label centered inside.
        val labelGroup = Group()
        labelGroup.setSize(views.priceLabel.width, views.priceLabel.height)
        labelGroup.addActor(views.priceLabel)
        views.priceLabel.setPosition(
            labelGroup.width / 2,
            labelGroup.height / 2,
            Align.center
        )
        descScrollPane = ScrollPane(labelGroup)
        // Horizontal scrolling is off and overscroll is vertical only, with distance 20 and speed
        // range 30 to 200.
        descScrollPane.setScrollingDisabled(true, false)
        descScrollPane.setOverscroll(false, true)
        descScrollPane.setupOverscroll(20f, 30f, 200f)
        descScrollPane.setSize(views.slot1Group.width, views.slot1Group.height)
        views.slot1Group.addActor(descScrollPane)
    }

    override fun postProcessUI() {
        // Needs the dialog to be on a stage; close goes to the top-right corner and the bottom
        // group to the bottom edge.
        UiHelper.alignToStage(close, stage, Align.right or Align.top)
        UiHelper.alignToStage(views.itemGroup, stage, Align.bottom)
        // The desc group spans from the top of the bottom group up to the header group's y: with a
        // top at 300 and a header y of 900 it gets y 300 and height 600, and the scroll pane
        // matches.
        views.slot1Group.y = views.itemGroup.getY(Align.top)
        views.slot1Group.height = views.headerGroup.y - views.slot1Group.y
        descScrollPane.height = views.slot1Group.height
    }

    companion object {
        const val INITIAL_MODE: Int = 0
    }
}
