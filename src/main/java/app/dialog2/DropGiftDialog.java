/*
 * Offers one of three drop gifts, coins, three extra moves or an element bomb, to be claimed by
 * watching a rewarded ad. initUI creates one DropGiftItem per gift type, centers each in its item
 * group and preselects the extra-moves item. bindListeners then links the three items so selecting
 * one deselects the others, and binds the receive button to DropGiftClickListener. It dereferences
 * the items initUI creates, so initUI must run first. selectedGift is read by
 * DropGiftWatchAdRunnable after the ad, which hides the dialog with the matching callback below.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;
import com.fenvabex.match3.core.enums.DropGiftType;
import com.google.android.gms.internal.ads.WidgetViews;

import app.actor.DropGiftItem;
import app.ui.widgets.ButtonActor;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

public final class DropGiftDialog extends PopDialog {
    public final WidgetViews ui = new WidgetViews();
    /**
     * Set by the caller; DropGiftWatchAdRunnable hides the dialog with the callback of whichever
     * gift was chosen.
     */
    public Runnable add3MovesCallback;
    public Runnable coinCallback;
    public Runnable eleBombCallback;
    public DropGiftItem add3MovesGift;
    public DropGiftItem coinGift;
    public DropGiftItem eleBombGift;
    /**
     * After initUI this holds one of the three items, and DropGiftWatchAdRunnable compares it
     * against them by reference.
     */
    public DropGiftItem selectedGift;

    // Lets the top-level listener classes reach the inherited close callback.
    public static Runnable closeCallbackOf(DropGiftDialog dialog) {
        return dialog.closeCallback;
    }

    @Override
    public final void bindListeners() {
        // Each item's listener selects that item and deselects the other two, so exactly one stays
        // selected after any tap.
        this.coinGift.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                DropGiftDialog.this.coinGift.setSelected(true);
                DropGiftDialog.this.add3MovesGift.setSelected(false);
                DropGiftDialog.this.eleBombGift.setSelected(false);
                DropGiftDialog.this.selectedGift = DropGiftDialog.this.coinGift;
            }
        });
        this.add3MovesGift.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                DropGiftDialog.this.coinGift.setSelected(false);
                DropGiftDialog.this.add3MovesGift.setSelected(true);
                DropGiftDialog.this.eleBombGift.setSelected(false);
                DropGiftDialog.this.selectedGift = DropGiftDialog.this.add3MovesGift;
            }
        });
        this.eleBombGift.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                DropGiftDialog.this.coinGift.setSelected(false);
                DropGiftDialog.this.add3MovesGift.setSelected(false);
                DropGiftDialog.this.eleBombGift.setSelected(true);
                DropGiftDialog.this.selectedGift = DropGiftDialog.this.eleBombGift;
            }
        });
        ((ButtonActor) this.ui.d).addListener(new DropGiftClickListener(this));
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/drop_gift_dialog.xml");
    }

    @Override
    public final String getGrayBgImageName() {
        return "interface/grayBg3";
    }

    @Override
    public final void initUI() {
        this.ui.a = (Group) findActor("itemGroup1");
        this.ui.b = (Group) findActor("itemGroup2");
        this.ui.c = (Group) findActor("itemGroup3");
        this.ui.d = (ButtonActor) findActor("receive");
        ImageButton imageButton = (ImageButton) findActor("close");
        Label descLabel = (Label) findActor("descLabel");
        Label titleLabel = (Label) findActor("titleLabel");
        this.coinGift = new DropGiftItem(DropGiftType.coin);
        this.add3MovesGift = new DropGiftItem(DropGiftType.add3Moves);
        this.eleBombGift = new DropGiftItem(DropGiftType.eleBomb);
        ((Group) this.ui.a).addActor(this.coinGift);
        ((Group) this.ui.b).addActor(this.add3MovesGift);
        ((Group) this.ui.c).addActor(this.eleBombGift);
        UiHelper.center(this.coinGift);
        UiHelper.center(this.add3MovesGift);
        UiHelper.center(this.eleBombGift);
        // Extra moves is the default pick, so tapping receive without choosing still grants a
        // gift.
        this.add3MovesGift.setSelected(true);
        this.selectedGift = this.add3MovesGift;
    }
}
