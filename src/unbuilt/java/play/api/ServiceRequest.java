/*
 * On execution, takes the service from the connected client and hands it a callback wrapping this
 * request.
 */
package play.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.service.zah;
import com.google.android.gms.common.internal.service.zal;

public final class ServiceRequest extends StatusRequest {
   public ServiceRequest(Api api, GoogleApiClient client) {
      super(api, client);
   }

   @Override
   public final void doExecute(Api.AnyClient client) {
      zah serviceClient = (zah)client;
      zal service = (zal)serviceClient.getService();
      // This request is the result holder, so the status the callback receives becomes this
      // request's result.
      ResultCallback callback = new ResultCallback(this);
      service.zae(callback);
   }
}
