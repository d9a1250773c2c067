/*
 * Offers the element named by elementType for 150 coins or for watching a video ad. initUI fills
 * the layout, shows that element scaled threefold in the middle group, and arranges the buy and
 * watch-ad groups. bindListeners wires the two buttons. boardContext, views and elementType must
 * all be set before initUI runs, and afterPurchase is what runs when the dialog hides after a coin
 * purchase.
 */
package app.dialog2;

import app.callbacks.DialogAction;
import app.context.BoardContext;
import app.core.AdManager;
import app.core.PlayerStore;
import app.level.elements.ElementFactory;
import app.screens.success.TabPanel;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.HashMap;

public final class FullEnergyDialog extends BaseDialog2 {
    public BoardContext boardContext;
    public TabPanel views;
    public Runnable afterPurchase;
    public ElementType elementType;
    public float buyX;
    public float buyY;
    public float watchAdX;
    public float watchAdY;

    public FullEnergyDialog(boolean bgClosable) {
        super(bgClosable);
    }

    @Override
    public final String getGrayBgImageName() {
        return "interface/grayBg3";
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/full_energy_dialog.xml");
    }

    @Override
    public final void initUI() {
        TabPanel v = views;
        v.headerGroup = (Group) findActor("buyGroup");
        v.contentGroup = (Group) findActor("enegryGroup");
        v.footerGroup = (Group) findActor("watchAdGroup");
        ImageButton close = (ImageButton) findActor("close");
        Label descLabel = (Label) findActor("descLabel");
        Label titleLabel = (Label) findActor("titleLabel");
        v.leftButton = (ImageLabelButton) findActor("buy");
        v.rightButton = (ImageLabelButton) findActor("watchAd");
        HashMap<String, String> params = new HashMap<>();
        params.put("elements", elementType.code);
        Actor element = ElementFactory.createElement(0, 0, params, boardContext.screen);
        element.setScale(3.0F);
        v.contentGroup.addActor(element);
        UiHelper.center(element);
        // The layout positions are recorded before any change, so the else branch can put both
        // groups back where the layout placed them.
        buyX = v.headerGroup.getX();
        buyY = v.headerGroup.getY();
        watchAdX = v.footerGroup.getX();
        watchAdY = v.footerGroup.getY();

        // This label is fixed text and has to match the 150-coin price checked in the buy handler.
        v.leftButton.setText("150");
        this.addRows(false, false);
        this.slideIn();

        // Without an available ad only the buy option is shown, centered
        if (!AdManager.isVideoAvailable()) {
            v.headerGroup.setVisible(true);
            v.footerGroup.setVisible(false);
            // Centres the buy group horizontally and keeps its y. For example, a dialog width of
            // 600 and a group width of 200 give x = 200.
            v.headerGroup.setPosition(getWidth() / 2.0F - v.headerGroup.getWidth() / 2.0F, buyY);
        } else {
            v.headerGroup.setVisible(true);
            v.footerGroup.setVisible(true);
            v.headerGroup.setPosition(buyX, buyY);
            v.footerGroup.setPosition(watchAdX, watchAdY);
        }
    }

    @Override
    public final void bindListeners() {
        views.leftButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");

                // With at least 150 coins, it spends them, refreshes the coin row and hides, then
                // runs afterPurchase. Otherwise it slides out and opens a BuyCoinDialog on top of
                // this one, whose close callback is a GameTaskRunnable built with 8 and this
                // dialog.
                final int coins = PlayerStore.getInstance().getCoins();
                if (coins >= 150) {
                    PlayerStore.getInstance().spendCoins(150);

                    coinRow.refresh();

                    hide(afterPurchase);
                } else {
                    slideOut();
                    ((BuyCoinDialog) new BuyCoinDialog().build(FullEnergyDialog.this))
                            .setCloseCallback(new com.google.android.gms.common.api.internal.GameTaskRunnable(8, FullEnergyDialog.this));
                }
            }
        });

        views.rightButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");

                // The ad's result goes to a DialogAction built with 9 and this dialog; the second
                // argument is null.
                AdManager.showVideo(new DialogAction(9, FullEnergyDialog.this), null);
            }
        });
    }
}
