package app.actor;

import android.util.Log;

import com.fenvabex.buildroom.ui.BuildRoomPanel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.ads.zzaov;
import com.google.android.gms.internal.ads.zzapj;
import com.google.android.gms.signin.internal.zak;

/**
 * Kind fixes both the action and the types primary and secondary must have; a mismatched pair
 * throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public DispatchRunnable(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        Object second = this.secondary;
        Object first = this.primary;
        switch (this.kind) {
            case 0:
                TrailEffect trail = (TrailEffect) first;
                // Kind 0 stops sampling, and existing points then drain in act; the callback may
                // be null.
                trail.active = false;
                Runnable runnable = (Runnable) second;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                zact coordinator = (zact) first;
                zak response = (zak) second;
                Api.AbstractClientBuilder clientBuilder = zact.p;
                ConnectionResult result = response.zaa();
                // Both the outer result and the nested result must succeed for the success path;
                // every path ends with a disconnect call.
                if (result.isSuccess()) {
                    // checkNotNull throws if a successful response carries no nested response.
                    zav accountResponse = (zav) Preconditions.checkNotNull(response.zab());
                    ConnectionResult accountResult = accountResponse.zaa();
                    if (!accountResult.isSuccess()) {
                        String resultText = String.valueOf(accountResult);
                        // The extra 48 is exactly the length of the fixed prefix below; it is only
                        // a capacity hint.
                        StringBuilder sb = new StringBuilder(resultText.length() + 48);
                        sb.append("Sign-in succeeded with resolve account failure: ");
                        sb.append(resultText);
                        Log.wtf("SignInCoordinator", sb.toString(), new Exception());
                        coordinator.o.zae(accountResult);
                        coordinator.n.disconnect();
                        return;
                    }
                    coordinator.o.zaf(accountResponse.zab(), coordinator.d);
                } else {
                    coordinator.o.zae(result);
                }
                coordinator.n.disconnect();
                return;
            case 2:
                zzaov dispatcher = (zzaov) first;
                zzapj request = (zzapj) second;
                try {
                    dispatcher.b.put(request);
                    return;
                } catch (InterruptedException interrupted) {
                    // Catching the exception cleared the interrupt flag, so it is set again; the
                    // request is not queued.
                    Thread.currentThread().interrupt();
                    return;
                }
            // Any kind other than 0, 1 or 2 takes this branch.
            default:
                BuildRoomPanel buildRoomPanel = (BuildRoomPanel) first;
                buildRoomPanel.buildScreen.refreshTopBag();
                Runnable runnable2 = (Runnable) second;
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
        }
    }
}
