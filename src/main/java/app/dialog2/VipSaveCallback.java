/*
 * Called with an API result after the VIP update. Stores vip 1 in VipManager's settings without
 * checking the result, then logs the result.
 */
package app.dialog2;

import com.badlogic.gdx.Gdx;
import app.api.ResultCallback;
import app.core.VipManager;

public final class VipSaveCallback implements ResultCallback {
    public VipSaveCallback() {
    }

    @Override
    public final void callback(ResultCallback.ApiResult apiresult) {
        VipManager.getInstance().settings.putInt("vip", 1, true);
        Gdx.app.log("BubblePenguin", "saveVip() - result=" + apiresult);
    }
}
