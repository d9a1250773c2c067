package app.game;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.zxing.BarcodeFormat;

import app.asset.PreferenceCache;
import app.barcode.Ean13Encoder;
import app.matrix.BarcodeMatrix;

import java.util.EnumMap;

// 正确编码条形码
public final class UpcAWriter implements RemoteCall, com.google.zxing.d_2 {

    // UPC-A条形码需要先加一个0变成13位
    @Override
    public BarcodeMatrix c(String str, BarcodeFormat format, EnumMap hints) {

        // Any format other than UPC_A throws before anything is encoded.
        if (format != BarcodeFormat.UPC_A)
            throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);

        // No length check here. "012345678905" becomes "0012345678905" and is then encoded as
        // EAN-13.
        String s = "0" + str;// 加0变成13位
        // settings is cast to Ean13Encoder here and to FusedLocationProviderClient in accept, so
        // each method needs settings of its own type.
        return ((Ean13Encoder) settings).c(s, BarcodeFormat.EAN_13, hints);

    }

    ///////////////////////////////////////////////////////////////////////////
    // singleton
    ///////////////////////////////////////////////////////////////////////////

    public static synchronized UpcAWriter getInstance() {

        // The instance is created lazily under the class lock, and settings is loaded only on the
        // first call.
        if (instance == null) {

            UpcAWriter writer = new UpcAWriter();
            writer.settings = PreferenceCache.getPreferences("_gameSetting");
            instance = writer;
        }
        return instance;
    }

    @Override
    public void accept(Object o, Object completion) {

        zzaz clientImpl = (zzaz) o;
        FusedLocationProviderClient client = (FusedLocationProviderClient) this.settings;
        TaskCompletionSource source = (TaskCompletionSource) completion;
        
        String tag = client.getContextAttributionTag();
        Object result = clientImpl.zzz(tag);

        // Completes the task with the result looked up for the client's attribution tag.
        source.setResult(result);
    }

    public static UpcAWriter instance;

    public Object settings;
}
