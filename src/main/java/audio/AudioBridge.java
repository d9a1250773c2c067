package audio;

import com.badlogic.gdx.utils.Disposable;

/**
 * The audio manager InstanceManager disposes first.
 */
public final class AudioBridge {
    public static Disposable manager;
}
