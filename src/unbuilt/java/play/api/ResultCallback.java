/*
 * Turns a received status code into a Status and delivers it to the pending result holder given at
 * construction.
 */
package play.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.zaa;

public final class ResultCallback extends zaa {
   public final BaseImplementation.ResultHolder holder;

   public ResultCallback(BaseImplementation.ResultHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void zab(int statusCode) {
      Status status = new Status(statusCode);
      this.holder.setResult(status);
   }
}
