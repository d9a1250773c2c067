/*
 * Merge-mode pause dialog with quit, resume and retry buttons loaded from an XML layout. bindUI
 * must run before bindListeners, because it fills the button holder that bindListeners reads.
 * Resume only hides the dialog. Retry and quit each request an interstitial ad first, then hide
 * the dialog and hand it retryCallback or quitCallback. The caller sets those public callbacks
 * before any click.
 */
package app.dialog;

import app.core.AdManager;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;
import com.google.android.gms.internal.ads.ChoiceDialogViews;

public final class MergeQuitDialog extends PopDialog {
    /**
     * Handed to hide by the quit button, so it must be assigned before the dialog can be clicked.
     */
    public Runnable quitCallback;
    /**
     * Handed to hide by the retry button, so it must be assigned before the dialog can be clicked.
     */
    public Runnable retryCallback;
    public final ChoiceDialogViews buttons = new ChoiceDialogViews();

    @Override
    public void bindListeners() {
        ChoiceDialogViews buttonSet = this.buttons;
        ((ImageLabelButton) buttonSet.b).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                MergeQuitDialog.this.getClass();
                // Resume hands hide no callback, so closing the dialog is all that happens.
                MergeQuitDialog.this.hide(null);
                super.clicked(inputEvent, f, f2);
            }
        });
        ((ImageLabelButton) buttonSet.c).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                // The ad request comes before hide on every retry click, whatever retryCallback
                // holds.
                AdManager.showInterstitial();
                MergeQuitDialog mergeQuitDialog = MergeQuitDialog.this;
                mergeQuitDialog.hide(mergeQuitDialog.retryCallback);
                super.clicked(inputEvent, f, f2);
            }
        });
        ((ImageLabelButton) buttonSet.a).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                // Quit follows the same order as retry: ad request first, then hide with
                // quitCallback.
                AdManager.showInterstitial();
                MergeQuitDialog mergeQuitDialog = MergeQuitDialog.this;
                mergeQuitDialog.hide(mergeQuitDialog.quitCallback);
                super.clicked(inputEvent, f, f2);
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/merge_quit_dialog.xml");
        ChoiceDialogViews buttonSet = this.buttons;
        buttonSet.getClass();
        // Each name must match an actor id in merge_quit_dialog.xml. findActor returns null for a
        // missing name, and bindListeners would then fail on addListener. Slot a takes quit, b
        // takes resume and c takes retry.
        buttonSet.a = (ImageLabelButton) findActor("quit");
        buttonSet.b = (ImageLabelButton) findActor("resume");
        buttonSet.c = (ImageLabelButton) findActor("retry");
    }

    @Override
    public void initUI() {
    }
}
