/*
 * One class filling several callback roles, reading owner and callback as different types per
 * role. On a successful consent update it either proceeds at once or routes through the consent
 * form. create builds a VersionInfo from owner and an extracted version string, then hands a task
 * to a ConfigFetchHandler. execute records success for an iterable in the uploader's event store.
 */
package app.consent;

import android.content.Context;

import app.component.InstanceContainer;
import app.component.InstanceFactory;
import app.sync.SyncGuard;
import app.ump.UmpForm;
import app.upload.EventUploader;
import app.version.VersionComponents;
import app.version.VersionInfo;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbi;
import com.google.android.gms.internal.consent_sdk.zzbk;
import com.google.android.gms.internal.consent_sdk.zzco;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

public final class ConsentUpdateHandler implements
     ConsentInformation.b_2,
    InstanceFactory,
    Continuation,
    SyncGuard.CriticalSection {

    public ConsentUpdateHandler(Object owner, Object callback) {

        this.owner = owner;
        this.callback = callback;
    }
    
    public final Object owner;
    public final Object callback;

    /* ConsentInfoUpdateSuccess :
    根据同意信息决定是否显示 UMP 表单，并在完成后通过回调通知成功
    */
    @Override
    public final void onConsentInfoUpdateSuccess() {
            
        // In this role owner must be a ConsentManager with consentService already set, and
        // callback an ExtendedFontData.
        ConsentManager owner = (ConsentManager) this.owner;
        ExtendedFontData cb = (ExtendedFontData) callback;
        if (owner.consentService.isConsentFormAvailable()) {
            // 有可用表单 -> 加载并显示
            ConsentFormCallback cfc = new ConsentFormCallback(cb);
            UmpForm.DismissListener formCallback = cfc;
            // If ads can already be requested, the form is skipped and treated as a clean
            // dismissal, which leads straight to proceedWithConsentInfo.
            if (zza.zza(owner.activity).zzb().canRequestAds()) {
                formCallback.onDismissed(null);
            } else {
                zzbk formLoader = zza.zza(owner.activity).zzc();
                zzco.zza();
                formLoader.zzb(new zzbi(owner.activity, cfc), formCallback::onDismissed);
            }
        } else {
            // 不需要 UMP：直接调用成功回调
            cb.proceedWithConsentInfo();
        }
    }
    @Override
    public final Object create(InstanceContainer container) {
        // Here owner is read as a String and callback as a version extractor fed the container's
        // Context.
        Context context = container.get(Context.class);
        String s = ((VersionComponents.VersionExtractor) callback).extract(context);
        return new VersionInfo((String) owner, s);
    }

    @Override
    public Object then(Task task) {
        // In this role owner must be a ConfigFetchHandler and callback a HashMap, otherwise the
        // casts throw.
        return ((ConfigFetchHandler)owner).b(
                task, 0L, (HashMap) callback);
    }

    @Override
    public Object execute() {

		((EventUploader)owner).eventStore.recordSuccess((Iterable)callback);
        return null;
    }
}
