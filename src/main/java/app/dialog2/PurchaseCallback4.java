/*
 * Handles the result of a VIP purchase. The callback moves its work onto the render thread, where
 * the dialog's actors are changed. On success it shows the success group, raises savingCoin.count
 * to 5500 and maxLives to 10, and hides the banner. For a logged-in user it also sends a PUT to
 * that user's URL with vip 1 and a timestamp, and hands VipSaveCallback to the SetVipListener. On
 * failure it shows a toast. In both cases it hides itemImage and clears the dialog's purchasing
 * flag.
 */
package app.dialog2;

import app.core.PlayerStore;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.entities.BuyCoinType;
import com.fenvabex.frame.GameHolder;
import com.lorrolix.common.LorroLixCallback;
import com.google.gson.Gson;
import app.api.ResultCallback;
import server.ServerConfig;
import app.config.GameConfig;
import app.core.AdManager;
import app.core.Timestamps;
import app.http.SetVipListener;
import app.text.I18n;
import app.log.Logger2;
import app.util.SoundPlayer;
import msg.CellUtil;

import java.util.HashMap;

public final class PurchaseCallback4 implements LorroLixCallback {
    public final BuyVipDialog vipDialog;

    public PurchaseCallback4(BuyVipDialog vipdialog5) {
        this.vipDialog = vipdialog5;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData callbackData) {
        Logger2.d("callback() - callbackData=" + callbackData);
        // Gdx.app.postRunnable runs the body on the render thread, so scene2d changes happen there
        // whatever thread delivers the callback.
        Gdx.app.postRunnable(new Runnable() {
            public final void run() {
                Logger2.d("callback.run() - callbackData.result=" + callbackData.result + ",callbackData=" + callbackData);
                if (callbackData.result) {
                    SoundPlayer.play("common/sound.buy.success");
                    // show success stage
                    vipDialog.views.headerGroup.setVisible(false);
                    vipDialog.views.slot3Group.setVisible(true);
                    // give vip privilege
                    Logger2.d("saveVip()");
                    // These are static fields, so the new coin count and life limit apply to the
                    // running session as a whole.
                    BuyCoinType.savingCoin.count = 5500;
                    GameConfig.maxLives = 10;
                    AdManager.hideBanner();
                    GameHolder.get().setShowBannerBg(false);
                    // VipSaveCallback is created only on this logged-in branch.
                    if (PlayerStore.getInstance().buildGameState().isLogined()) {
                        Logger2.d("saveVip - gameUser.isLogined()");
                        int id = PlayerStore.getInstance().buildGameState().user.id;
                        VipSaveCallback saveCallback = new VipSaveCallback();
                        Logger2.d("setVip() - id=" + id + ",vip=1");
                        Net.HttpRequest request = new Net.HttpRequest("PUT");
                        request.setUrl(ServerConfig.instance.get("URL_USER") + "/" + id);
                        request.setHeader("X-API-Key", ServerConfig.instance.apiKey);
                        // Timeout is in milliseconds: 10000 is ten seconds.
                        request.setTimeOut(10000);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("vip", 1);
                        map.put("updatedAt", Timestamps.nowText());
                        request.setContent(new Gson().toJson(map));
                        // The result starts out as a failure with message "error" and is given to
                        // the SetVipListener along with the save callback.
                        ResultCallback.ApiResult apiResult = new ResultCallback.ApiResult();
                        apiResult.success = false;
                        apiResult.message = "error";
                        Gdx.net.sendHttpRequest(request, new SetVipListener(apiResult, saveCallback));
                    }
                } else {
                    // show fail alert
                    CellUtil.toast(I18n.get2("vstring/msg_oper_failed")).show(vipDialog.getStage());
                }

                // Runs after success and failure alike, so the dialog can take another purchase.
                vipDialog.views.itemImage.setVisible(false);
                vipDialog.purchasing = false;
            }
        });
    }
}
