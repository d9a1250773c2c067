/*
 * Handles binding to the billing service. On connect, it converts the binder into the billing
 * service interface by reflection and stores the result in a_2.i.
 */
package iap

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.facebook.appevents.iap.a_2
import com.facebook.c_2
import crashshield.CrashShieldHandler

class BillingServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val context: Context = c_2.a()
        var billingService: Any? = null
        // If CrashShieldHandler flags InAppPurchaseUtils as crashing, reflection is skipped and
        // a_2.i is set to null.
        if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseUtils::class.java)) {
            try {
                // Turn the binder into the billing service interface by reflection.
                billingService = InAppPurchaseUtils.invokeMethod(
                    context,
                    "com.android.vending.billing.IInAppBillingService\$Stub",
                    "asInterface",
                    null,
                    arrayOf<Any?>(service)
                )
            } catch (e: Throwable) {
                // Any reflection failure goes to CrashShieldHandler instead of propagating, so
                // billingService stays null.
                CrashShieldHandler.handleThrowable(InAppPurchaseUtils::class.java, e)
            }
        }
        a_2.i = billingService
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Nothing is released when the billing service disconnects.
    }
}
