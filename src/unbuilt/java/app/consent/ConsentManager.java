/*
 * Keeps the Activity used for consent work and a settable consentService that ConsentUpdateHandler
 * queries for form availability.
 */
package app.consent;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzj;

public final class ConsentManager {
 
    public interface ConsentListener {
    }
    
    public ConsentManager(Activity activity) {
        this.activity = activity;
    }
    
    public final Activity activity;
    
	public zzj consentService;
}
