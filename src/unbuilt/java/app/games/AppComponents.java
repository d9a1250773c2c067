/*
 * Bundles an Application, a zzg games object and a BillingClientWrapper, each set once in the
 * constructor and exposed as a ComponentProvider.
 */
package app.games;

import android.app.Application;

import com.google.android.gms.games.internal.zzg;

public final class AppComponents implements ComponentProvider {
    public final Application application;
    public final zzg games;
    public final BillingClientWrapper billing;

    public AppComponents(Application application, zzg zzg, BillingClientWrapper wrapper) {
        this.application = application;
        this.games = zzg;
        this.billing = wrapper;
    }
}
