package app.games;

import android.app.PendingIntent;
import android.content.Context;

import app.callback.GeofenceStatusCallback;
import app.callback.TransitionStatusCallback;

import com.android.billingclient.api.p0_2;
import com.android.billingclient.api.r0_2;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.internal.ads.zzbjj;
import com.google.android.gms.internal.ads.zzcel;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.drive.n1_2;
import com.google.android.gms.internal.drive.q1_2;
import com.google.android.gms.internal.drive.zzbi;
import com.google.android.gms.internal.drive.zzfh;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzhv;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zziq;
import com.google.android.gms.internal.play_billing.zzis;
import com.google.android.gms.internal.play_billing.zzja;
import com.google.android.gms.internal.play_billing.zzjg;
import com.google.android.gms.internal.play_billing.zzji;
import com.google.android.gms.internal.play_billing.zzjo;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.measurement.internal.h_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;

import inject.InstanceProvider;
import serializer.RecordSerializer;
import transport.BoundContextKey;
import transport.RuntimeProvider;
import transport.TransportComponent;
import transport.TransportContextKey;
import transport.TransportEventSender;
import transport.backend.BackendConfig;
import transport.backend.BackendFactory;
import transport.encoding.EncodingFormat;
import transport.target.TransportTargets;

/**
 * One class serving several callback interfaces. The meaning of type, first and second depends on
 * the constructor and method used. The logging constructor stores the zzis context in first and
 * the r0_2 uploader in second.
 */
public final class BillingClientWrapper implements RemoteCall, p0_2, zzgbo, n1_2, InstanceProvider {
    public final int type;
    public Object first;
    public Object second;

    public BillingClientWrapper(int type) {
        this.type = type;
    }

    public void logEvent(zzhx event) {
        // Any Throwable is caught and logged under "BillingLogger", so logging never throws to the
        // caller.
        try {
            zzis context = (zzis) first;
            sendRecord(event, context);
        } catch (Throwable t) {
            String log = "Unable to log.";
            String tag = "BillingLogger";
            zzc.zzo(tag, log, t);
        }
    }

    @Override
    public void accept(Object arg1, Object arg2) {
        // Type 1 registers geofences. Any other type requests activity transitions. Either way the
        // completion source is wrapped in a status callback.
        int kind = type;
        zzaz locationClient = (zzaz) arg1;
        TaskCompletionSource<?> completion = (TaskCompletionSource<?>) arg2;
        switch (kind) {
            case 1: {
                GeofenceStatusCallback listener = new GeofenceStatusCallback(completion);
                GeofencingRequest request = (GeofencingRequest) first;
                PendingIntent intent = (PendingIntent) second;
                locationClient.zzv(request, intent, listener);
                return;
            }
            default: {
                TransitionStatusCallback listener = new TransitionStatusCallback(completion);
                ActivityTransitionRequest request = (ActivityTransitionRequest) first;
                PendingIntent intent = (PendingIntent) second;
                locationClient.zzr(request, intent, listener);
                return;
            }
        }
    }

    public void logEventWithQuantity(zzhx event, int quantity, long extension) {
        try {
            // The quantity is saved into first, so later records carry it too. The extension
            // applies to this record only. An extension of 0 means none.
            zziq builder = (zziq) ((zzis) first).zzm();
            builder.zzm(quantity);
            zzis ctx = (zzis) builder.zze();
            first = ctx;
            if (extension != 0L) {
                zziq extBuilder = (zziq) ctx.zzm();
                extBuilder.zzo(extension);
                ctx = (zzis) extBuilder.zze();
            }
            sendRecord(event, ctx);
        } catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    public void logEventWithFlag(zzhx event, long timestamp, boolean flag) {
        try {
            // The flag goes into the event's zzB message. A timestamp of 0 uses first unchanged.
            // Otherwise a one-off copy is made, and first is never modified.
            zzhv eventBuilder = (zzhv) event.zzm();
            zzja billingBuilder = (zzja) event.zzB().zzm();
            billingBuilder.zza(flag);
            eventBuilder.zzn(billingBuilder);
            zzhx updatedEvent = (zzhx) eventBuilder.zze();
            zzis ctx;
            if (timestamp == 0L) {
                ctx = (zzis) first;
            } else {
                zziq ctxBuilder = (zziq) ((zzis) first).zzm();
                ctxBuilder.zzo(timestamp);
                ctx = (zzis) ctxBuilder.zze();
            }
            sendRecord(updatedEvent, ctx);
        } catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    public void logEventWithQuantityAndFlag(zzhx event, int quantity, long extension, boolean flag) {
        try {
            // The quantity is saved into first as in logEventWithQuantity. The flag goes into the
            // event. The extension applies to this record only.
            zziq quantityBuilder = (zziq) ((zzis) first).zzm();
            quantityBuilder.zzm(quantity);
            first = (zzis) quantityBuilder.zze();
            zzhv eventBuilder = (zzhv) event.zzm();
            zzja billingBuilder = (zzja) event.zzB().zzm();
            billingBuilder.zza(flag);
            eventBuilder.zzn(billingBuilder);
            zzhx updatedEvent = (zzhx) eventBuilder.zze();
            zzis ctx;
            if (extension == 0L) {
                ctx = (zzis) first;
            } else {
                zziq extBuilder = (zziq) ((zzis) first).zzm();
                extBuilder.zzo(extension);
                ctx = (zzis) extBuilder.zze();
            }
            sendRecord(updatedEvent, ctx);
        } catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    public void logPurchaseRecord(zzjo purchase) {
        try {
            // The record pairs the current context in first with the purchase. Failures are
            // logged, not thrown.
            r0_2 purchaseLogger = (r0_2) second;
            zzjg builder = zzji.zzc();
            zzis ctx = (zzis) first;
            builder.zzn(ctx);
            builder.zzo(purchase);
            zzji record = (zzji) builder.zze();
            purchaseLogger.a(record);
        } catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    public void sendRecord(zzhx event, zzis context) {
        // A null event does nothing. Any failure while building or sending is logged under
        // "BillingLogger".
        if (event == null) {
            return;
        }
        try {
            zzjg builder = zzji.zzc();
            builder.zzn(context);
            builder.zza(event);
            zzji record = (zzji) builder.zze();
            r0_2 uploader = (r0_2) second;
            uploader.a(record);
        } catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    public void sendBillingResult(zzib event, zzis context) {
        // A null event does nothing. Any failure while building or sending is logged under
        // "BillingLogger".
        if (event == null) {
            return;
        }
        try {
            zzjg builder = zzji.zzc();
            builder.zzn(context);
            builder.zzl(event);
            zzji record = (zzji) builder.zze();
            r0_2 uploader = (r0_2) second;
            uploader.a(record);
        } catch (Throwable t) {
            zzc.zzo("BillingLogger", "Unable to log.", t);
        }
    }

    @Override
    public Object get() {
        // first and second must both be InstanceProviders, for the context and the config. Each
        // call builds a new BackendFactory.
        InstanceProvider contextSupplier = (InstanceProvider) first;
        android.content.Context context = (android.content.Context) contextSupplier.get();
        Object config = ((InstanceProvider) second).get();
        return new BackendFactory(context, (BackendConfig) config);
    }

    @Override
    public void zza(Throwable t) {
    }

    @Override
    public void zzb(Object arg1) {
        zzcel messenger = (zzcel) arg1;
        // first must be a String and second a zzbjj. Both go to the messenger unchanged.
        String id = (String) first;
        zzbjj fetcher = (zzbjj) second;
        messenger.zzag(id, fetcher);
    }

    public BillingClientWrapper(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public BillingClientWrapper(Context context, zzis baseContext) {
        // This constructor always sets type 3.
        int kind = 3;
        type = kind;
        r0_2 uploader = new r0_2();
        try {
            RuntimeProvider.initialize(context);
            RuntimeProvider runtime = RuntimeProvider.getInstance();
            h_2 registry = runtime.createTransportFactory(TransportTargets.LOGGING);
            EncodingFormat format = new EncodingFormat("proto");
            RecordSerializer serializer = new RecordSerializer();
            Set<EncodingFormat> formats = (Set<EncodingFormat>) registry.a;
            // Only the "proto" encoding is accepted. If the factory lacks it,
            // IllegalArgumentException is thrown, and the catch below takes over.
            boolean contains = formats.contains(format);
            if (!contains) {
                String template = "%s is not supported byt this factory. Supported encodings are: %s.";
                String message = String.format(template, format, formats);
                throw new IllegalArgumentException(message);
            }
            TransportContextKey ctxKey = (TransportContextKey) registry.b;
            TransportComponent component = (TransportComponent) registry.c;
            BoundContextKey boundKey = (BoundContextKey) ctxKey;
            TransportEventSender<?> sender = new TransportEventSender<>(boundKey, format, serializer, component);
            uploader.b = sender;
        } catch (Throwable t) {
            uploader.a = true;
        }
        // The uploader and context are stored whatever happened above.
        second = uploader;
        first = baseContext;
    }

    @Override
    public void accept(Object arg1) {
        OpenFileCallback callback = (OpenFileCallback) arg1;
        q1_2 fileHolder = (q1_2) first;
        zzfh content = (zzfh) second;
        zzbi fragment = new zzbi(content.a);
        // Contents are delivered before the open-file callback is cancelled with fileHolder.a.
        callback.onContents(fragment);
        int num = fileHolder.a;
        fileHolder.c.cancelOpenFileCallback(num);
    }
}
