package adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.facebook.internal.b0_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.NativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.internal.ads.m8_2;
import com.google.android.gms.internal.ads.o3_2;
import com.google.android.gms.internal.ads.zzadf;
import com.google.android.gms.internal.ads.zzanh;
import com.google.android.gms.internal.ads.zzani;
import com.google.android.gms.internal.ads.zzanq;
import com.google.android.gms.internal.ads.zzanu;
import com.google.android.gms.internal.ads.zzbbz;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbjj;
import com.google.android.gms.internal.ads.zzbpe;
import com.google.android.gms.internal.ads.zzbqd;
import com.google.android.gms.internal.ads.zzbqr;
import com.google.android.gms.internal.ads.zzbzk;
import com.google.android.gms.internal.ads.zzcel;
import com.google.android.gms.internal.ads.zzcqg;
import com.google.android.gms.internal.ads.zzcqo;
import com.google.android.gms.internal.ads.zzcqq;
import com.google.android.gms.internal.ads.zzcqr;
import com.google.android.gms.internal.ads.zzcqv;
import com.google.android.gms.internal.ads.zzcvp;
import com.google.android.gms.internal.ads.zzdfl;
import com.google.android.gms.internal.ads.zzdfm;
import com.google.android.gms.internal.ads.zzdhl;
import com.google.android.gms.internal.ads.zzeca;
import com.google.android.gms.internal.ads.zzeci;
import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzer;
import com.google.android.gms.internal.ads.zzfau;
import com.google.android.gms.internal.ads.zzfbw;
import com.google.android.gms.internal.ads.zzfcn;
import com.google.android.gms.internal.ads.zzfez;
import com.google.android.gms.internal.ads.zzffj;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.ads.zzgbs;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.common.util.concurrent.ListenableFuture;

import compat.InsetsListener;
import compat.ViewCompat;
import compat.ViewCompatTag;
import compat.WindowInsetsCompat;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * Shared callback object; {@code type} selects which of the implemented
 * callbacks it serves and how {@code target} and {@code extra} are read.
 */
public final class AdEventForwarder implements CustomEventBannerListener,OnTokenCanceledListener,zzanh,MediationAdLoadCallback,zzgbo,zzdfm,InsetsListener {
    /**
     * Selects the role: 9 handles window insets, 4, 5 and 6 pick the branch in zza and zzb, and
     * other values fall to the default branches, which read extra as zzffj.
     */
    public final int type;
    public Object target;
    public Object extra;

    public AdEventForwarder(){
        this.type = 10;
    }

    private final void ignoreFailure(Throwable t) {
    }

    /**
     * Replaces target with the actor named numLabel and extra with the one named img.
     */
    public void bindActors(Group group) {
        this.target = (Label) group.findActor("numLabel");
        Image background = (Image) group.findActor("bg");
        this.extra = (Image) group.findActor("img");
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WeakHashMap<View, ViewCompatTag> viewTags = ViewCompat.viewTags;
        WindowInsets platformInsets = insets.toWindowInsets();
        // The view's own result replaces insets only when it differs from what was passed in.
        if (platformInsets != null) {
            WindowInsets appliedInsets = ViewCompat.InsetsDispatch.onApplyWindowInsets(view, platformInsets);
            if (!appliedInsets.equals(platformInsets)) {
                insets = WindowInsetsCompat.toWindowInsetsCompat(appliedInsets, view);
            }
        }
        WindowInsetsCompat.Impl impl = insets.impl;
        // Consumed insets are returned untouched and children are not visited.
        if (impl.isConsumed()) {
            return insets;
        }
        int left = impl.getSystemWindowInsets().left;
        // target must be a Rect and extra a ViewPager, as set by the ViewPager constructor.
        Rect rect = (Rect) this.target;
        rect.left = left;
        rect.top = insets.getSystemWindowInsetTop();
        rect.right = impl.getSystemWindowInsets().right;
        rect.bottom = impl.getSystemWindowInsets().bottom;
        ViewGroup viewPager = (ViewPager) this.extra;
        int childCount = viewPager.getChildCount();
        // Keep the smallest inset that any child reports on each side
        for (int i = 0; i < childCount; i++) {
            View child = viewPager.getChildAt(i);
            // Every child receives the parent's insets, not the previous child's result.
            WindowInsets childPlatformInsets = insets.toWindowInsets();
            WindowInsets dispatchedInsets;
            WindowInsetsCompat childInsets;
            if (childPlatformInsets != null
                    && !(dispatchedInsets = ViewCompat.InsetsDispatch.dispatchApplyWindowInsets(child, childPlatformInsets)).equals(childPlatformInsets)) {
                childInsets = WindowInsetsCompat.toWindowInsetsCompat(dispatchedInsets, child);
            } else {
                childInsets = insets;
            }
            WindowInsetsCompat.Impl childImpl = childInsets.impl;
            rect.left = Math.min(childImpl.getSystemWindowInsets().left, rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childImpl.getSystemWindowInsets().right, rect.right);
            rect.bottom = Math.min(childImpl.getSystemWindowInsets().bottom, rect.bottom);
        }
        // Example: a parent bottom of 48 with children reporting 48 and 0 yields 0.
        return insets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    public AdEventForwarder(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    public AdEventForwarder(ViewPager viewPager){
        this.type = 9;
        this.target = new Rect();
        this.extra = viewPager;
    }

    /**
     * target is a 4-byte zzej reused to read each 4-byte entry in zza(zzek).
     */
    public AdEventForwarder(zzanq demuxer) {
        this.type = 2;
        this.target = new zzej(new byte[4], 4);
        this.extra = demuxer;
    }

    /**
     * Takes extra before target, the reverse of the three-argument constructor. The boolean is
     * ignored.
     */
    public AdEventForwarder(int type, Object extra, Object target, boolean bool) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    /**
     * The banner callbacks read extra as MediationBannerListener and target as CustomEventAdapter,
     * and log before forwarding.
     */
    @Override
    public void onAdClicked() {
        zzo.zze("Custom event adapter called onAdClicked.");
        ((MediationBannerListener)this.extra).onAdClicked((CustomEventAdapter)this.target);
    }

    @Override
    public void onAdClosed() {
        zzo.zze("Custom event adapter called onAdClosed.");
        ((MediationBannerListener)this.extra).onAdClosed((CustomEventAdapter)this.target);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        zzo.zze("Custom event adapter called onAdFailedToLoad.");
        ((MediationBannerListener)this.extra).onAdFailedToLoad((CustomEventAdapter) this.target, errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        zzo.zze("Custom event adapter called onAdLeftApplication.");
        ((MediationBannerListener)this.extra).onAdLeftApplication((CustomEventAdapter)this.target);
    }

    @Override
    public void onAdLoaded(View view) {
        zzo.zze("Custom event adapter called onAdLoaded.");
        CustomEventAdapter adapter = (CustomEventAdapter)this.target;
        // The view is stored before the listener is notified, so it is already set when the
        // listener runs.
        adapter.a = view;
        ((MediationBannerListener) this.extra).onAdLoaded(adapter);
    }

    @Override
    public void onAdOpened() {
        zzo.zze("Custom event adapter called onAdOpened.");
        ((MediationBannerListener)this.extra).onAdOpened((CustomEventAdapter)this.target);
    }

    /**
     * target is a FusedLocationProviderClient and extra the LocationCallback whose updates stop on
     * cancellation.
     */
    @Override
    public void onCanceled() {
        ((FusedLocationProviderClient)target).removeLocationUpdates((LocationCallback) extra);
    }

    @Override
    public void onFailure(AdError adError){
        // A RemoteException is logged, not rethrown.
        try {
            ((zzbqr) this.target).zzf(adError.zza());
        } catch (RemoteException e) {
            zzo.zzh("", e);
        }
    }

    @Override
    public Object onSuccess(Object adLoadCallback) {
        NativeAdMapper adMapper = (NativeAdMapper) adLoadCallback;
        m8_2 adWrapper = null;
        zzbqr listener = (zzbqr) this.target;
        if (adMapper == null) {
            zzo.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                listener.zze("Adapter returned null.");
            } catch (RemoteException e) {
                zzo.zzh("", e);
            }
        } else {
            try {
                listener.zzg(new zzbqd(adMapper));
            } catch (RemoteException e) {
                zzo.zzh("", e);
            }

            adWrapper = new m8_2((zzbpe) this.extra);
        }

        return adWrapper;
    }

    @Override
    public void onFailure(String error) {
        // Wrapped with error code 0 and domain "undefined".
        this.onFailure(new AdError(0,error, "undefined"));
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        zzo.zze("Custom event adapter called onAdFailedToLoad.");
        ((MediationBannerListener)this.extra).onAdFailedToLoad((CustomEventAdapter) this.target, adError);
    }

    @Override
    public void zza(zzek data) {
        if (data.zzm() == 0 && (data.zzm() & 0x80) != 0) {
            data.zzM(6);
            // Each entry is 4 bytes. Example: 12 readable bytes give 3 entries.
            int count = data.zza() / 4;

            for(int i = 0; i < count; ++i) {
                zzanq demuxer = (zzanq)this.extra;
                zzej bits = (zzej)this.target;
                data.zzG(bits, 4);
                // Reads a 16-bit number, skips 3 bits, then either skips or reads a 13-bit id: 32
                // bits in all.
                int number = bits.zzd(16);
                bits.zzn(3);
                if (number == 0) {
                    bits.zzn(13);
                } else {
                    int id = bits.zzd(13);
                    // An existing entry for id is kept. Only absent ids get a new zzani.
                    if (demuxer.g.get(id) == null) {
                        demuxer.g.put(id, new zzani(new o3_2(demuxer, id)));
                    }
                }
            }

            ((zzanq)this.extra).g.remove(0);
        }
    }

    @Override
    public zzfau zza_3() {
        return (zzfau)this.extra;
    }

    @Override
    public void zzb(zzer zzer, zzadf zzadf, zzanu zzanu) {
    }

    /**
     * Type 4 forwards the failure to target, then runs zzcqv.zzb on zzbzk.zzf. Type 5 reports only
     * when zzfu is enabled. Type 6 ignores it.
     */
    @Override
    public void zza(Throwable t) {
        switch (this.type){
            case 4:
                ((zzgbo)this.target).zza(t);
                zzcqv singer = (zzcqv)this.extra;
                Executor executor = zzbzk.zzf;
                executor.execute(() -> zzcqv.zzb(singer));
                break;
            case 5:
                zzbbz zzfu = zzbci.zzfu;
                if ((Boolean) zzbd.zzc().zzb(zzfu)) {
                    zzv.zzp().zzv(t, "omid native display exp");
                }
                break;
            case 6:
                break;
            default:
                zzffj owner = (zzffj) extra;
                owner.f.c.zzb((zzfez) target, t);
        }
    }

    @Override
    public void zzb(boolean enabled, Context context, zzcvp zzcvp) throws zzdfl {
        try {
            zzfcn zzfcnInstance = (zzfcn) ((zzeci) this.target).zzb;
            zzfcnInstance.zzv(enabled);
            zzfcnInstance.zzz(context);
        } catch (zzfbw e) {
            // Only the cause of the zzfbw is carried into zzdfl.
            throw new zzdfl(e.getCause());
        }
    }

    @Override
    public void zzb(Object o) {
        switch (this.type) {
            case 4: {
                List list = ((zzcqo)o).zza;
                zzgbo callback = (zzgbo) this.target;
                zzcqv singer = (zzcqv) this.extra;
                // A null or empty list skips the chain and runs zzcqq on singer.a.
                if (list != null && !list.isEmpty()) {
                    // The chain starts from zzgbs.zzh(null). Each item runs only after the
                    // previous step, on singer.a.
                    ListenableFuture listenableFuture = zzgbs.zzh(null);

                    // Chain every future: recover from failures, then continue with the next one
                    for (ListenableFuture item : (List<ListenableFuture>) list) {
                        Class<Throwable> throwableClass = Throwable.class;
                        zzcqr fallback = new zzcqr(callback);
                        Executor executor = singer.a;
                        listenableFuture = zzgbs.zzf(listenableFuture, throwableClass, fallback, executor);
                        listenableFuture = zzgbs.zzn(listenableFuture,
                                result -> zzcqv.zza(singer, callback, item, (zzcqg) result), executor);
                    }

                    b0_2 futureCallback = new b0_2();
                    futureCallback.a = callback;
                    futureCallback.b = singer;
                    // b0_2 receives the end of the whole chain.
                    zzgbs.zzr(listenableFuture, futureCallback, singer.a);
                } else {
                    singer.a.execute(new zzcqq(callback));
                }
                break;
            }
            case 5: {
                zzeca result = (zzeca) o;
                int staticValue = zzdhl.zzc;
                ((zzdhl) extra).d((View) target, result);
                break;
            }
            // o must be a zzcel, target a String and extra a zzbjj.
            case 6:
                ((zzcel) o).zzaz((String) this.target, (zzbjj) this.extra);
                break;
            default:
                zzffj owner = (zzffj) this.extra;
                owner.f.c.zzd((zzfez) target);
        }

    }
}
