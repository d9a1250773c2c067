/*
 * One class filling several callback roles, with owner cast to whatever type the role needs.
 * execute resets an uploader's metrics store or, for kind 2, loads metrics from an event store. A
 * consent update failure marks ads as not consent-ready and logs. then returns an
 * already-completed Task holding owner. owner must match the role in use or the cast throws.
 */
package app.consent;

import android.util.Log;

import app.store.EventStore;
import app.sync.SyncGuard;
import app.ump.ConsentError;
import app.upload.EventUploader;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class ConsentFailureHandler implements
        ConsentInformation.a_2,
        SuccessContinuation,
        SyncGuard.CriticalSection {

    public ConsentFailureHandler(int kind, Object owner) {

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object execute() {

        // Every kind other than 2 lands in default, so kinds 0, 1 and 3 alike reset the metrics
        // store and return null.
        switch (kind) {
            default: 
            {
                ((EventUploader)owner).metricsStore.reset();
            }
            break;

            case 2: 
            {
                return ((EventStore) owner).loadMetrics();
            }
        }
        return null;
    }

    /**
     * 当 UMP 用户同意信息更新失败时调用
     *
     * @param error 更新失败的错误信息
     */
    @Override
    public final void onConsentInfoUpdateFailure(ConsentError error) {

        String msg = error.message;
        ((ExtendedFontData)owner).adManager.consentReady = false;
        Log.e("AdManager", "用户隐私同意失败: " + msg);
    }
    @Override
    public Task then(Object o) {

        Task task =  Tasks.forResult((ConfigFetchHandler.a_2)owner);

        return task;
    }
    public final int kind;
    public final Object owner;
}
