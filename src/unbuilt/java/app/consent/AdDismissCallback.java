/*
 * Reports how a full-screen ad ended to the owner's target callback, then drops the owner's ad
 * reference and closes the owner. A dismissal passes owner.watched as the result, while a failure
 * to show always passes false. In both paths the cleanup runs even when there is no target or no
 * callback.
 */
package app.consent;

import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdDismissCallback extends FullScreenContentCallback {
    public final CoinFlyFinish owner;

    public AdDismissCallback(CoinFlyFinish owner) {
        this.owner = owner;
    }

    /**
     * Called when the ad is dismissed.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        CoinFlyFinish owner = this.owner;
        {
            CoinFlyFinish.Target target = owner.target;
            if (target != null) {
                boolean success = owner.watched;
                
                // The target must be a CallbackTarget; any other Target type makes this cast throw
                // ClassCastException.
                LorroLixCallback callback = ((CallbackTarget) target).callback;
                if (callback != null) {
                    LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
                    data.result = success;
                    data.msg = success ? "ad_watch_success" : "ad_not_watch_finished";
                    callback.callback(data);
                }
            }
            
            // 清理资源引用
            owner.ad = null;
            
            owner.close();
        }
    }

    /**
     * Called when the ad fails to show full screen content.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        CoinFlyFinish owner = this.owner;
        {
            CoinFlyFinish.Target target = owner.target;
            if (target != null) {
                LorroLixCallback callback = ((CallbackTarget) target).callback;
                if (callback != null) {
                    LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
                    // A failure to show is reported with the same message as an unfinished watch,
                    // so the callback sees one failure message for both cases.
                    data.result = false;
                    data.msg = "ad_not_watch_finished";
                    callback.callback(data);
                }
            }
            
            // 清理资源引用
            owner.ad = null;
            
            owner.close();
        }
    }
}
