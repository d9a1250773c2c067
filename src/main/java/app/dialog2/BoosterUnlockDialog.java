/*
 * Dialog that presents one booster: bindUI loads the layout and stores its two labels, image and
 * confirm button in views, initUI fills them from boosterType, and bindListeners makes the confirm
 * button play a click sound and hide the dialog. This class never assigns views or boosterType, so
 * the caller must set both before bindUI runs. After that, initUI and bindListeners rely on the
 * widgets bindUI stored.
 */
package app.dialog2;

import app.asset.GameAssets;
import app.text.I18n;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.frame.BaseDialog;
import com.google.android.gms.internal.ads.WidgetViews;

public final class BoosterUnlockDialog extends BaseDialog {
    public WidgetViews views;
    public BoosterType boosterType;

    /**
     * Static accessor that hands the inherited close callback to the anonymous listener, which
     * passes it to hide.
     */
    public static Runnable getCloseCallback3(BoosterUnlockDialog dialog) {
        return dialog.closeCallback;
    }

    @Override
    public final void bindListeners() {
        this.bindClickListener((ImageLabelButton) this.views.d, new Runnable() {
            @Override
            public final void run() {
                SoundPlayer.play("common/sound.button.click");
                BoosterUnlockDialog dialog = BoosterUnlockDialog.this;
                dialog.hide(BoosterUnlockDialog.getCloseCallback3(dialog));
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/booster_unlock_dialog.xml");
        WidgetViews views = this.views;
        views.getClass();
        views.a = (Label) this.findActor("descLabel");
        views.b = (Label) this.findActor("titleLabel");
        views.c = (Image) this.findActor("img");
        ImageButton closeButton = (ImageButton) this.findActor("close");
        views.d = (ImageLabelButton) this.findActor("confirm");
    }

    @Override
    public final void initUI() {
        WidgetViews views = this.views;
        Label titleLabel = (Label) views.b;
        BoosterType type = this.boosterType;
        // The title comes from the booster's name used as a text key, and the image from its image
        // name looked up as a drawable in the shared asset cache.
        titleLabel.setText(I18n.get2(type.name));
        Image image = (Image) views.c;
        GameAssets assets = GameAssets.getInstance();
        String imageName = type.image;
        image.setDrawable(assets.stringCache.getDrawable(imageName));
        String descKey;
        // Only boosterC and boosterB get their own description keys; any other booster type falls
        // through to the bomb description key.
        if (type == BoosterType.boosterC) {
            descKey = "vgame/booster_horizontal_desc";
        } else if (type == BoosterType.boosterB) {
            descKey = "vgame/booster_vertical_desc";
        } else {
            descKey = "vgame/booster_bomb_desc";
        }

        ((Label) views.a).setText(I18n.get2(descKey));
    }
}
