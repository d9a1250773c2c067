/*
 * Base for requests whose result is a plain Status: on failure, the failure status itself is
 * returned as the result.
 */
package play.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class StatusRequest extends ApiRequest {
   public StatusRequest(Api api, GoogleApiClient client) {
      super(api, client);
   }

   @Override
   public final Result createFailedResult(Status status) {
      return status;
   }
}
