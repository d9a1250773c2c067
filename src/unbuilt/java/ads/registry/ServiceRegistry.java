/*
 * Process-wide builder: getInstance creates it once, filling all four fields with objects built
 * from the application context and task runner, then zza and zzb overwrite stringValue and
 * longValue with caller values. zzc casts both values and builds a ub from them and the first two
 * objects. Both zza and zzb must be called before zzc, since until then those fields hold the
 * context objects and the casts throw ClassCastException; values stay in the shared instance for
 * later callers.
 */
package ads.registry;

import android.content.Context;

import com.google.android.gms.internal.ads.jb_2;
import com.google.android.gms.internal.ads.ub;
import com.google.android.gms.internal.ads.vb;
import com.google.android.gms.internal.ads.zzdsg;
import com.google.android.gms.internal.ads.zzdsh;
import com.google.android.gms.internal.ads.zzhfg;

import tasks.TaskRunner;

public final class ServiceRegistry implements zzdsg {
    public static ServiceRegistry instance;
    public Object firstDependency;
    public Object secondDependency;
    public Object longValue;
    public Object stringValue;

    /**
     * Synchronized so only one instance is created; the context and task runner are used only on
     * the first call, and later arguments are ignored.
     */
    public static synchronized ServiceRegistry getInstance(Context context, TaskRunner taskRunner) {
        if (instance == null) {
            ServiceRegistry serviceRegistry = new ServiceRegistry();
            Context applicationContext = context.getApplicationContext();
            serviceRegistry.firstDependency = new ContextTracker(applicationContext, taskRunner);
            serviceRegistry.secondDependency = new ContextWatcher(applicationContext, taskRunner);
            serviceRegistry.longValue = new ContextObserver(applicationContext, taskRunner);
            serviceRegistry.stringValue = new ContextMonitor(applicationContext, taskRunner);
            instance = serviceRegistry;
        }
        return instance;
    }

    @Override // com.google.android.gms.internal.ads.zzdsg
    public zzdsg zza(String str) {
        // getClass forces a NullPointerException on a null string before it is stored.
        str.getClass();
        this.stringValue = str;
        return this;
    }

    @Override // com.google.android.gms.internal.ads.zzdsg
    public zzdsg zzb(long j) {
        this.longValue = Long.valueOf(j);
        return this;
    }

    @Override // com.google.android.gms.internal.ads.zzdsg
    public zzdsh zzc() {
        zzhfg.zzc((Long) this.longValue, Long.class);
        zzhfg.zzc((String) this.stringValue, String.class);
        Long value = (Long) this.longValue;
        String text = (String) this.stringValue;
        jb_2 first = (jb_2) this.firstDependency;
        vb second = (vb) this.secondDependency;
        return new ub(first, second, value, text);
    }
}
