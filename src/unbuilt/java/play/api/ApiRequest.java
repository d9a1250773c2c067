/*
 * Base for API method calls bound to a given API and client, passing both to the library's method
 * implementation.
 */
package play.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class ApiRequest extends BaseImplementation.ApiMethodImpl {
   public ApiRequest(Api api, GoogleApiClient client) {
      super(api, client);
   }
}
