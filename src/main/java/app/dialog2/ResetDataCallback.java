/*
 * Both outcomes are handed to Gdx.app.postRunnable, so the preference changes, the dialog and the
 * toast run on the libGDX application thread rather than on whatever thread delivers the result.
 * The stage passed in is where the follow-up dialog or toast appears.
 */
package app.dialog2;

import app.asset.PreferenceCache;
import app.api.ResultCallback;
import app.prefs.PrefStore;
import app.sorting.EventBus;
import app.text.I18n;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.common.LorroLix;
import msg.CellUtil;

/**
 * Handles a data-reset result. Success wipes stored settings and event prefs, then shows
 * the account-deleted dialog. Failure shows the operation-failed message.
 */
public final class ResetDataCallback implements ResultCallback {
    public final ConfirmDeleteAccountStep2Dialog host;
    public final Stage stage;

    public ResetDataCallback(ConfirmDeleteAccountStep2Dialog levelScreenUi, Stage stage) {
        this.host = levelScreenUi;
        this.stage = stage;
    }

    @Override
    public final void callback(ResultCallback.ApiResult apiResult) {
        if (apiResult.success) {
            Gdx.app.postRunnable(new Runnable() {
                public void run() {
                    // When LorroLix.loginService is null, a successful result clears nothing and
                    // shows no dialog.
                    if (LorroLix.loginService != null) {
                        host.getClass();
                        PrefStore gamePrefs1 = PreferenceCache.getPreferences("_gameSetting");
                        host.getClass();
                        PrefStore gamePrefs2 = PreferenceCache.getPreferences("_gameSetting");
                        PrefStore eventPrefs = EventBus.getInstance().prefs;
                        // All three stores are emptied before any of them is flushed, and the
                        // account-deleted dialog is built only after the last flush.
                        gamePrefs1.values.clear();
                        gamePrefs2.values.clear();
                        eventPrefs.values.clear();
                        gamePrefs1.flush();
                        gamePrefs2.flush();
                        eventPrefs.flush();
                        host.getClass();
                        new DeleteAccountConfirmDialog().build(stage);
                    }
                }
            });
            return;
        }

        // Any result whose success flag is false takes this path and shows the localized failure
        // toast.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                CellUtil.toast(I18n.get2("vstring/msg_oper_failed")).show(stage);
            }
        });
    }
}
