/*
 * Receives the text typed for a new display name and applies it on the render thread. The trimmed
 * name is dropped if it is empty or equal to the current name, and cut to 25 characters plus "..."
 * when longer. It is then shown in the dialog, saved to the local profile and sent through
 * NetworkApi.updateUser.
 */
package app.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import msg.CellUtil;
import app.core.PlayerStore;
import app.http.NetworkApi;
import app.model2.SocializeUser;

public final class NameInputListener2 implements Input.TextInputListener {
    public final SettingDialog dialog;

    public NameInputListener2(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void input(String text) {
        // libGDX may call text input listeners off the render thread, so the work is posted there
        // before any scene2d label is touched.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                String newName = text.trim();
                if (newName.length() > 0 && !newName.equals(NameInputListener2.this.dialog.profile.user.displayName)) {
                    SettingDialog editDialog = NameInputListener2.this.dialog;
                    // Long names are cut to 25 characters
                    if (newName.length() > 25) {
                        // The equality check runs before this cut; a 30-character name becomes its
                        // first 25 characters plus "...", 28 characters in all.
                        newName = CellUtil.concat(newName.substring(0, 25), "...");
                    }
                    editDialog.views.subtitleLabel.setText(newName);
                    SocializeUser user = new SocializeUser();
                    editDialog.profile.user.displayName = newName;
                    PlayerStore.getInstance().saveGameState(editDialog.profile);
                    user.id = editDialog.profile.user.id;
                    user.displayName = newName;
                    NetworkApi.updateUser(user, new NameSavedCallback(editDialog));
                }
            }
        });
    }

    @Override
    public final void canceled() {
    }
}
