/*
 * Called when the consent form closes: no error continues into proceedWithConsentInfo, and an
 * error marks ads as not consent-ready and logs the message under two tags.
 */
package app.consent;

import android.util.Log;

import app.ump.ConsentError;
import app.ump.UmpForm;

public final class ConsentFormCallback implements UmpForm.DismissListener {

    public ConsentFormCallback(ExtendedFontData listener) {

        callback = listener;
    }

    @Override
    public final void onDismissed(ConsentError formError) {

        // The constructor only accepts ExtendedFontData and the field is final, so this cast back
        // from ConsentListener always holds.
        ExtendedFontData listener = (ExtendedFontData) callback;
            if (formError == null) {

                // 表单加载和显示无错误：通知 proceedWithConsentInfo()
                listener.proceedWithConsentInfo(); // 使用成员变量存储的 proceedWithConsentInfo 引用
            } else {
                String errorMsg = formError.message;
                Log.e("UserConsentManager", "用户隐私同意失败: " + errorMsg);
                listener.adManager.consentReady = false;
                Log.e("AdManager", "用户隐私同意失败: " + errorMsg);
            }
    }

    public final ConsentManager.ConsentListener callback;
}
