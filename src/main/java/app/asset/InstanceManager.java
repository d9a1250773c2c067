/*
 * Process-wide registry holding one Disposable per class. getInstance looks objects up and
 * addInstance2 registers them, and both pass the object to initOnce so each Initializable gets
 * init called once. disposeAll tears down audio first, then the thread pools, then every
 * registered instance. It then drops the registry so the next get builds a fresh one, unless the
 * game is quitting, in which case get throws.
 */
package app.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import app.config.GameConfig;

import debug.DebugFlags;
import app.log.Logger2;

import lifecycle.Initializable;

import audio.AudioBridge;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class InstanceManager {
    /**
     * Keyed by class, so registering a second object for the same class replaces the first.
     */
    public final ConcurrentHashMap<Class, Disposable> instances = new ConcurrentHashMap<Class, Disposable>();
    /**
     * Marks objects whose init has already run; cleared together with instances in disposeAll.
     */
    public final ConcurrentHashMap<Object, Boolean> initialized = new ConcurrentHashMap<>();
    public static InstanceManager instance;
    public InstanceManager() {
        Logger2.d("MM init()");
    }

    /**
     * Creates the registry lazily, checking once outside the lock and again inside it. Creation is
     * refused once GameConfig.isQuit is set.
     */
    public static InstanceManager get() {
        if (instance == null) {
            synchronized (InstanceManager.class) {
                if (instance == null) {
                    if (GameConfig.isQuit) {
                        throw new RuntimeException("Game isQuit. MM i() should not create!");
                    }
                    instance = new InstanceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when nothing is registered for the class; initOnce then does nothing, since
     * null is not an Initializable.
     */
    public static <T extends Disposable> T getInstance(Class<T> clazz) {
        @SuppressWarnings("unchecked") T instance = (T) get().instances.get(clazz);
        get().initOnce(instance);
        return instance;
    }

    public static void addInstance2(Class clazz, Disposable disposable) {
        get().instances.put(clazz, disposable);
        Logger2.d("MM addInstance(" + clazz + ")[" + disposable + "]");
        get().initOnce(disposable);
    }

    public static void disposeAll() {
        InstanceManager manager = instance;
        if (manager != null) {
            synchronized (manager) {
                Logger2.d("MM dispose...");

                // Dispose audio
                try {
                    AudioBridge.manager.dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stop ThreadManager before disposing other instances
                ThreadManager tm = getInstance(ThreadManager.class);
                if (tm != null) {
                    try {
                        tm.dispose();
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Each dispose has its own try, so one failure does not stop the others.
                for (Disposable disposable : manager.instances.values()) {
                    try {
                        disposable.dispose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                manager.instances.clear();
                manager.initialized.clear();
                Logger2.d("MM dispose.DONE.");
                // Clearing the static reference lets a later get build a new registry.
                instance = null;
                System.gc();
            }
            instance = null;
        }
    }

    // Initializes each Initializable instance once
    public synchronized void initOnce(Object object) {
        // While Gdx.app is null, init is not called and the object stays unmarked. A later
        // getInstance or addInstance2 made after startup then runs it.
        if (object instanceof Initializable && Gdx.app != null) {
            ConcurrentHashMap<Object, Boolean> m = initialized;
            boolean b = m.get(object) != null && m.get(object);
            if (!b) {
                ((Initializable) object).init();
                m.put(object, true);
                object.getClass().toString();
                Objects.toString(object);
                int level = DebugFlags.level;
            }
        }
    }

}
