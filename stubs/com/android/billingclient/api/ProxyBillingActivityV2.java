/* Stand-in for the billing client's proxy activity (cannot be had here): only the members the game code calls. */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver u;
}
