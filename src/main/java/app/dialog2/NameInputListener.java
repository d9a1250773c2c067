/*
 * Takes the text typed for a redeem code, cleans it and shows it in the dialog's label on the
 * render thread; canceling the input does nothing.
 */
package app.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class NameInputListener implements Input.TextInputListener {
    public final RedeemCodeDialog dialog;

    public NameInputListener(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void canceled() {
    }

    @Override
    public final void input(final String text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                NameInputListener listener = NameInputListener.this;
                RedeemCodeDialog target = listener.dialog;
                int noId = RedeemCodeDialog.NO_ID;
                target.getClass();
                String input = text;
                String code = "";
                if (input != null && input.length() != 0) {
                    // Characters such as spaces and dashes are removed and the result is cut to 15
                    // characters, so "ab-c 12" becomes "abc12"; null or empty input shows an empty
                    // label.
                    String cleaned = input.replaceAll("[^a-z^A-Z^0-9]", "");
                    code = cleaned.length() > 15 ? cleaned.substring(0, 15) : cleaned;
                }

                ((Label) listener.dialog.ui.host).setText(code);
            }
        });
    }
}
