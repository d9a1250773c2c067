/*
 * Takes the text typed on the account-deletion confirmation step and shows a cleaned-up copy in
 * the dialog's label. When the typed word is "delete" in any letter case, it also sets the
 * dialog's confirmed flag and enables its confirm button; canceling the input leaves everything
 * unchanged.
 */
package app.dialog2;

import app.ui.widgets.ImageLabelButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class CheatInputListener implements Input.TextInputListener {
    public final ConfirmDeleteAccountStep2Dialog cheatState;

    public CheatInputListener(ConfirmDeleteAccountStep2Dialog cheatState) {
        this.cheatState = cheatState;
    }

    @Override
    public final void canceled() {
    }

    @Override
    public final void input(final String text) {
        // The widget changes are posted so they run on the libGDX render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                CheatInputListener listener = CheatInputListener.this;
                ConfirmDeleteAccountStep2Dialog dialog = listener.cheatState;
                int defaultId = ConfirmDeleteAccountStep2Dialog.DEFAULT_ID;
                dialog.getClass();
                String input = text;
                String name = "";
                if (input != null && input.length() != 0) {
                    // Every character that is not an ASCII letter or digit is dropped and the rest
                    // is cut to 15 characters. For example, "De-lete!" becomes "Delete" and still
                    // unlocks the button; null or empty input sets an empty label.
                    String cleaned = input.replaceAll("[^a-zA-Z0-9]", "");
                    name = cleaned.length() > 15 ? cleaned.substring(0, 15) : cleaned;
                }

                ((Label) listener.cheatState.view.a).setText(name);
                // typing "delete" unlocks the confirm button
                if ("delete".equalsIgnoreCase(name)) {
                    ConfirmDeleteAccountStep2Dialog target = listener.cheatState;
                    target.confirmed = true;
                    ((ImageLabelButton) target.view.d).disabled = false;
                }
            }
        });
    }
}
