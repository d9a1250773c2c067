/*
 * Supplies a Play services API with its client factory: buildClient creates a zzff client from the
 * context, looper, client settings and both connection listeners.
 */
package app.games;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.games_v2.zzff;

public final class GamesClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options argument goes unused after this cast, but any type other than NoOptions
        // makes it throw ClassCastException.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) object;
        return new zzff(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
