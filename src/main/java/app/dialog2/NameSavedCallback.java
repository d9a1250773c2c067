/*
 * Handles the reply to a display-name update. On success it posts a toast with the
 * msg_oper_succeed text onto the dialog's stage from the render thread; a failed result shows
 * nothing.
 */
package app.dialog2;

import com.badlogic.gdx.Gdx;

import msg.CellUtil;
import app.api.ResultCallback;
import app.text.I18n;

public final class NameSavedCallback implements ResultCallback {
    public final SettingDialog dialog;

    public NameSavedCallback(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void callback(ResultCallback.ApiResult result) {
        if (result.success) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    CellUtil.toast(I18n.get2("vstring/msg_oper_succeed")).show(NameSavedCallback.this.dialog.getStage());
                }
            });
        }
    }
}
