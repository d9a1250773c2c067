/*
 * Combines ActivityResultHandler with libGDX Disposable and adds no methods.
 */
package app.lifecycle;

import com.badlogic.gdx.utils.Disposable;

public interface ManagedTracker extends ActivityResultHandler, Disposable {
}
