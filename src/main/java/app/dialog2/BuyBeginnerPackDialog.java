/*
 * Offers the beginner pack as a single in-app purchase. initProperties fetches the pack price
 * text, a comparison price taken from the coins3 product's origPrice, and the pack's reward list.
 * bindUI loads the XML layout and keeps the buy button, price label, tag group and loading image
 * in ui. initUI writes both prices into the layout and slides the dialog in. A buy click locks the
 * dialog and hands a PurchaseCallback2 to the billing service, and the close button is ignored
 * while the purchasing flag is true.
 */
package app.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.entities.BuyCoinType;
import com.fenvabex.entities.BuyPackType;
import com.lorrolix.common.LorroLix;
import com.google.android.gms.internal.ads.DialogViews;

import app.billing.BillingServiceImpl;
import app.model3.Reward;
import app.model3.RewardFactory;
import app.billing.PriceFormatter;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class BuyBeginnerPackDialog extends BaseDialog2 {
	
    public static final int NONE = 0;
    public final DialogViews ui = new DialogViews();
    /**
     * Rewards granted after a successful purchase; PurchaseCallback2 passes this same list to the
     * RewardDialog it opens.
     */
    public ArrayList<Reward> packRewards;
    /**
     * Set by the buy click and cleared in PurchaseCallback2 only when the purchase fails.
     */
    public boolean purchasing = false;
    public String packPriceText;
    public String coinPriceText;

    public BuyBeginnerPackDialog() {
        super(true);
    }

    @Override
    public final void bindCommonListeners() {
        this.close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Taps on close do nothing while a purchase is pending, so the dialog cannot be
                // removed before the billing result comes back to it.
                if (BuyBeginnerPackDialog.this.purchasing) {
                    return;
                }
                SoundPlayer.play("common/sound.button.click");
                hide(closeCallback);
            }
        });
    }

    @Override
    public final void bindListeners() {
        ((ImageLabelButton) this.ui.a).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Before the request goes out, the button is greyed and made untouchable, the
                // loading image is shown and the dialog stops taking touch, so a second tap cannot
                // start a second purchase; PurchaseCallback2 undoes these steps on failure.
                PurchaseCallback2 callback = new PurchaseCallback2(BuyBeginnerPackDialog.this);
                ((ImageLabelButton) ui.a).image.setColor(Color.LIGHT_GRAY);
                ((ImageLabelButton) ui.a).setTouchable(Touchable.disabled);
                ((Image) ui.d).setVisible(true);
                purchasing = true;
                setCanTouch(false);
                // The purchase request is sent only when a billing service is present.
                if (LorroLix.billingService != null) {
                    ((BillingServiceImpl) LorroLix.billingService).purchase(BuyPackType.pack1.produceId, callback);
                }
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_beginner_pack_dialog.xml");
        this.ui.a = (ImageLabelButton) findActor("buy");
        this.ui.b = (Label) findActor("origPriceLabel");
        this.ui.c = (Group) findActor("tagGroup");
        Image closeImage = (Image) findActor("close");
        this.ui.d = (Image) findActor("loading");
    }

    @Override
    public final void hide(Runnable callback) {
        // Removes the dialog at once, with no exit animation, then runs the callback; a null
        // callback just removes it.
        remove();
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final void initProperties() {
        BuyPackType p1 = BuyPackType.pack1;
        // Each price text comes from PriceFormatter, given the product id and "$" joined to the
        // enum's price as the second argument, e.g. a price of 1.99 passes "$1.99".
        this.packPriceText = PriceFormatter.getPrice(p1.produceId, "$" + p1.price);
        BuyCoinType bt = BuyCoinType.coins3;
        // The comparison label uses the coins3 product's origPrice, not any price of the pack
        // itself.
        this.coinPriceText = PriceFormatter.getPrice(bt.produceId, "$" + bt.origPrice);
        this.packRewards = RewardFactory.getPack1Rewards();
    }

    @Override
    public final void initUI() {
        ((ImageLabelButton) this.ui.a).setText(this.packPriceText);
        ((Label) this.ui.b).setText(this.coinPriceText);
        try {
            Date orderDate = new SimpleDateFormat("yyyy-MM-dd mm:hh:ss").parse("2019-10-01 00:00:00");
            System.currentTimeMillis();
            orderDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        addRows(false, true);
        slideIn();
    }

    @Override
    public final void show() {
        // Starts fully transparent and fades to full alpha over 0.2 seconds.
        setColor(Color.CLEAR);
        addAction(Actions.alpha(1.0f, 0.2f));
    }
}
