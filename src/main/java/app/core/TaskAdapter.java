/*
 * Bundles several small callbacks into one class: Task continuations, a Google API remote call, an
 * activity-result handler, a Gson object constructor, a connection check and a value holder. Each
 * method casts payload to the type it needs, and then() also branches on mode, so an instance can
 * only be used through the methods its payload fits. The lazily built singleton holds the
 * "_gameSetting" preferences, which getPreferentialCountdown reads and updates.
 */
package app.core;

import android.content.Intent;
import android.location.Location;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zabe;
import com.google.android.gms.common.internal.zaj;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

import app.asset.PreferenceCache;
import app.callback.TaskResultWrapper;
import app.holder.InstanceSource;
import app.prefs.PrefStore;
import app.util.DurationFormatter;

public final class TaskAdapter implements Continuation, RemoteCall, ActivityResultCallback, zaj, ObjectConstructor, InstanceSource {

    public final int mode;
    public Object payload;

    public TaskAdapter(int mode) {
        this.mode = mode;
    }

    public static TaskAdapter instance;

    /**
     * Synchronized so that concurrent first calls share one instance, which is created with mode
     * 0.
     */
    public static synchronized TaskAdapter getInstance() {
        if (instance == null) {
            TaskAdapter container = new TaskAdapter(0);
            container.payload = PreferenceCache.getPreferences("_gameSetting");
            instance = container;
        }

        return instance;
    }

    @Override
    public Object then(Task task) {
        @SuppressWarnings("unchecked")
        Object result;
        switch (mode) {
            default:
                // Any mode except 1 copies the payload collection into a new list and returns it
                // as an already completed Task.
                ArrayList<Object> results = new ArrayList<>();
                results.addAll((Collection<Object>) payload);
                result = Tasks.forResult(results);
                break;
            case 1:

                // Mode 1 relays a location task's outcome into the TaskCompletionSource held in
                // payload, then returns that source's task.
                boolean isSuccess = task.isSuccessful();
                TaskCompletionSource completion = (TaskCompletionSource) payload;

                if (isSuccess) {
                    completion.trySetResult((Location) task.getResult());

                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        completion.setException(exception);
                    }
                }

                result = completion.getTask();
                break;
        }

        return result;
    }

    @Override
    public void onActivityResult(Object result1) {
        ActivityResult result = (ActivityResult) result1;
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) payload;
        Intent data = result.getData();
        // Field a of the value from zzc.zzh is taken as the billing response code.
        int responseCode = zzc.zzh(data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.u;
        if (receiver != null) {
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }

        int resultCode = result.getResultCode();
        // -1 is Activity.RESULT_OK. Any other result code, or a nonzero response code, is logged
        // before the activity finishes.
        if (resultCode != -1 || responseCode != 0) {
            zzc.zzn("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }

        activity.finish();
    }

    @Override
    public void accept(Object object, Object object2) {
        zzaz client = (zzaz) object;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) object2;
        TaskResultWrapper wrapper = new TaskResultWrapper(taskCompletionSource);
        // Sends the LocationSettingsRequest held in payload through the client, with the
        // completion source wrapped in a TaskResultWrapper.
        client.zzL((LocationSettingsRequest) this.payload, wrapper, null);
    }

    @Override
    public Object construct() {
        // Payload is the requested collection type. For EnumSet<Color>, the argument Color.class
        // is read and an empty EnumSet of it is returned. A raw EnumSet or a wildcard argument
        // throws JsonIOException.
        Type elementType = (Type) payload;
        if (!(elementType instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + elementType.toString());
        } else {
            Type actualType = ((ParameterizedType) elementType).getActualTypeArguments()[0];
            if (!(actualType instanceof Class)) {
                throw new JsonIOException("Invalid EnumSet type: " + elementType.toString());
            } else {
                Class enumType = (Class) actualType;
                return EnumSet.noneOf(enumType);
            }
        }
    }

    @Override
    public Object get() {
        return payload;
    }

    @Override
    public boolean isConnected() {
        return ((zabe) payload).isConnected();
    }

    public TaskAdapter(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * True when the player's pass level is at least 14.
     */
    public static boolean isAndroidApi14Plus() {
        PlayerStore playerStore = PlayerStore.getInstance();
        int passLevel = playerStore.getPassLevel();
        return passLevel >= 14;
    }

    /**
     * 获取优惠剩余时间
     */
    public String getPreferentialCountdown() {
        PrefStore settings = (PrefStore) payload;
        long preferentialTime = settings.getLong("preferentialTime");
        // A missing (0) or expired deadline is replaced by a new deadline counted from now and
        // saved, so the countdown restarts instead of going negative.
        if (preferentialTime == 0 || preferentialTime - System.currentTimeMillis() <= 0) {
            // five days in milliseconds
            preferentialTime = System.currentTimeMillis() + 432000000L;
            settings.putLong(true, "preferentialTime", preferentialTime);
        }

        return DurationFormatter.format(preferentialTime - System.currentTimeMillis());
    }

}
