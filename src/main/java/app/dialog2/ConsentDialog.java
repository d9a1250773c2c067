/*
 * Consent dialog with a privacy-policy link, a terms-of-use link and an accept button. Pressing
 * accept stores acceptConsent as true in the player settings and then hides the dialog with its
 * close callback. The views holder is only filled in initUI, so initUI must run before
 * bindListeners or the casts there see null widgets.
 */
package app.dialog2;

import app.core.PlayerStore;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.BaseDialog;
import com.google.android.gms.internal.ads.ChoiceDialogViews;

public final class ConsentDialog extends BaseDialog {
    public final ChoiceDialogViews views = new ChoiceDialogViews();

    /**
     * Static accessor that gives the inherited close callback to the anonymous accept listener.
     */
    public static Runnable getCloseCallback4(ConsentDialog dialog) {
        return dialog.closeCallback;
    }

    @Override
    public final void bindListeners() {
        // The accept listener writes the consent setting before hiding the dialog, and the two
        // link groups get their own listeners that open URLs from config.
        ChoiceDialogViews views = this.views;
        ((ImageLabelButton) views.c).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                PlayerStore.getInstance().settings.putBoolean("acceptConsent", true, true);
                ConsentDialog dialog = ConsentDialog.this;
                dialog.hide(ConsentDialog.getCloseCallback4(dialog));
            }
        });
        ((Group) views.a).addListener(new PrivacyPolicyClickListener());
        ((Group) views.b).addListener(new TermsClickListener());
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/consent_dialog.xml");
    }

    @Override
    public final void initUI() {
        ChoiceDialogViews views = this.views;
        views.getClass();
        views.a = (Group) this.findActor("privacyPolicy");
        views.b = (Group) this.findActor("termsOfUse");
        views.c = (ImageLabelButton) this.findActor("accept");
    }
}
