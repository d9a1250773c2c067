package com.fenvabex.match3.utils;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.PassConditionType;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.ads.zzddr;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.consent_sdk.zzdn;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.internal.h_2;
import com.google.gson.internal.n_2;

import app.board.BoosterPanel;
import app.board.GameBoardView;
import app.board.ShooterPanel;
import app.context.Element;
import app.core.PlayerStore;
import consent.ConsentComponent;
import consent.ConsentComponentProvider;
import lifecycle.LifecycleAction;
import mediation.NativeAdMapper;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;

/**
 * Each method casts target to the type its callback needs, so an instance serves only the
 * callbacks matching what target holds. Any other type throws ClassCastException.
 */
public final class DelegatingCallback implements Continuation, zzgbo, zabz, h_2, OnSuccessListener, MediaViewListener, OnDelegateCreatedListener, zzdn {
    
    public static DelegatingCallback instance;
    public Object target;
    
    public DelegatingCallback(Object target) {
        this.target = target;
    }
    
    public DelegatingCallback() {
    }
    
    /**
     * Each line holds an integer level and a type name separated by one space, put into target as
     * a HashMap. Any exception ends the read with a printed trace, and entries already put are
     * kept.
     */
    public void loadLevelTypes() {
        FileHandle handle = Gdx.files.internal("levels.txt");

        try {
            BufferedReader reader = new BufferedReader(handle.reader());
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return;
                }
                String[] keys = line.split(" ");
                int level = Integer.parseInt(keys[0]);
                PassConditionType tType = PassConditionType.getType(keys[1]);
                ((HashMap) this.target).put(level, tType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    public void applyElementBooster(BoosterType type) {
        ElementType elementType = ElementType.getElementType(type.code);
        GameBoardView view = (GameBoardView) this.target;
        ShooterPanel panel = view.gameContext.effectLayer;
        Element currentShot = panel.currentShot;
        // Only when the current shot matches the booster's element: next, then current, are pushed
        // to the queue front, and index 0 is removed. For example [a,b] becomes [C,N,a,b], then
        // [N,a,b], so only the current shot's element is dropped.
        if (currentShot != null && currentShot.elementType == elementType) {
            Element nextShot = panel.nextShot;
            ArrayList queued = panel.queuedElements;
            HashMap entry;
            if(nextShot != null) {
                entry = new HashMap();
                entry.put("elements", panel.nextShot.elementType.code);
                queued.add(0, entry);
                panel.nextShot.remove();
                panel.nextShot = null;
            }

            if(panel.currentShot != null) {
                entry = new HashMap();
                entry.put("elements", panel.currentShot.elementType.code);
                queued.add(0, entry);
                panel.currentShot.remove();
                panel.currentShot = null;
            }

            if(queued.size() > 0) {
                queued.remove(0);
            }
        }

        // This runs whether or not the shot matched.
        panel.decreaseCount(1);
        panel.prepareShot(null);
        panel.refreshAimDots();
        BoosterPanel boosterPanel = view.gameContext.hudLayer;
        boosterPanel.currentBooster = null;
        boosterPanel.refresh();
    }
    
    public void consumeBooster(BoosterType type) {
        GameBoardView boardView = (GameBoardView) this.target;
        BoosterPanel panel = boardView.gameContext.hudLayer;
        panel.reset();
        BoosterPanel.BoosterItem item = (BoosterPanel.BoosterItem)panel.boosterItems.get(type);
        // A just-unlocked item is not charged.
        if(!item.justUnlocked) {
            long expireTime = item.unlimitedExpireTime;
            // unlimited boosters are not consumed while their time lasts
            if(expireTime <= 0L || expireTime <= System.currentTimeMillis()) {
                int remaining = item.count - 1;

                if(item.available) {
                    // Clamped at zero, e.g. a count of 0 stores 0, not -1. item.count itself is
                    // not changed here.
                    int stored = remaining < 0 ? 0 : remaining;

                    PlayerStore store = PlayerStore.getInstance();
                    BoosterType booster = item.booster;
                    String code = booster.code;
                    store.settings.putInteger(code, stored, true);
                    item.updateView();
                }
            }
        }

        BoosterPanel boosterPanel = boardView.gameContext.hudLayer;
        boosterPanel.currentBooster = null;
        boosterPanel.refresh();
        
    }
    
    @Override
    public Object f() {
        // target must be a Class. Failures are rethrown with the type named in the message.
        Class type = (Class) this.target;
        
        try {
            return n_2.a.a(type);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
         
    }
    
    @Override
    public void onComplete(MediaView view) {
        MediationNativeAdCallback callback = ((NativeAdMapper) this.target).adCallback;
        if (callback != null) {
            callback.onVideoComplete();
        }

    }
    
    @Override
    public void onDelegateCreated(LifecycleDelegate delegate) {
        
        DeferredLifecycleHelper helper = (DeferredLifecycleHelper) this.target;
        // The delegate is set before queued actions run, so each action sees it. They run in queue
        // order, then the queue is cleared.
        helper.a = delegate;
        
        Iterator iterator = helper.c.iterator();
        while (iterator.hasNext()) {
            ((LifecycleAction) iterator.next()).run();
        }

        helper.c.clear();
        helper.b = null;
    }

    @Override
    public void onEnterFullscreen(MediaView view) {
    }

    @Override
    public void onExitFullscreen(MediaView view) {
    }

    @Override
    public void onFullscreenBackground(MediaView view) {
    }

    @Override
    public void onFullscreenForeground(MediaView view) {
    }

    @Override
    public void onPause(MediaView view) {
    }

    @Override
    public void onPlay(MediaView view) {
    }
    
    @Override
    public void onSuccess(Object result) {
        // A non-null result that is not Void throws ClassCastException.
        Void unused = (Void)result;
        OnTokenCanceledListener listener = (OnTokenCanceledListener) this.target;
        listener.onCanceled();
    }



    @Override
    public void onVolumeChange(MediaView view, float volume) {
    }

    @Override
    public Object then(Task task) {
        
        boolean successful = task.isSuccessful();
        
        TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
        // On success nothing is set on the source. A failure with an exception is passed on, and
        // one without an exception completes the source with null. The source's task is returned
        // either way.
        if (!successful) {
          Exception exception = task.getException();
          if (exception != null) {
            completionSource.setException(exception);
          } else {
            completionSource.trySetResult(null);
          }
        }
        Task resultTask = completionSource.getTask();
        
        return resultTask;
    }

    @Override
    public void zaa(ConnectionResult connectionResult) {
        
        b_2 client = (b_2) this.target;
        // Client fields change only while lock u is held. finally releases it even if b_2.d
        // throws.
        client.u.lock();
        
        try {
          client.r = connectionResult;
          b_2.d(client);
        } finally {
          client.u.unlock();
        }
       
    }
    
    @Override
    public void zab(Bundle bundle) {
        
        b_2 client = (b_2) this.target;
        client.u.lock();
        
        try {
            Bundle current = client.q;
            // The first bundle is stored as given. Later bundles are merged into it, and a null
            // one is ignored.
            if (current == null) {
              client.q = bundle;
            } else if (bundle != null) {
              current.putAll(bundle);
            }

            client.r = ConnectionResult.RESULT_SUCCESS;
            b_2.d(client);
        } finally {
           client.u.unlock();
        }
    }

    @Override
    public void zac(int cause, boolean flag) {
     
        b_2 client = (b_2) this.target;
        Lock lock = client.u;
      
        lock.lock();
        
        try {
              // If t is not yet set and s is a successful result, t is set and only f hears of the
              // suspension, with s and r kept. Otherwise t is cleared, b is told, and s and r are
              // reset.
              if (!client.t) {
                ConnectionResult result = client.s;
                    if (result != null && result.isSuccess()) {

                      client.t = true;
                      client.f.onConnectionSuspended(cause);
                      return;
                    }
              }

                    client.t = false;
                    client.b.zac(cause, flag);
                    client.s = null;
                    client.r = null;

        } finally {
          lock.unlock();
        }
         
    }

    @Override
    public Object zza() {
        ConsentComponentProvider provider = (ConsentComponentProvider) this.target;
        // Every call creates a new component.
        return new ConsentComponent(provider.source);
    }
    
    @Override
    public void zzb(Object result) {
        zzddr listener = (zzddr)this.target;
        
        zzbk signal = (zzbk) result;
        // result must be a zzbk.
        listener.zza(signal);
    }

    @Override
    public void zza(Throwable throwable) {
        
        zzddr listener = (zzddr)this.target;
        
        // Only the message is passed on, and it may be null.
        String str = throwable.getMessage();
        listener.zzb(str);
    }
}
