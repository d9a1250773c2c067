/*
 * A libGDX Disposable that adds no methods of its own.
 */
package app.lifecycle;

import com.badlogic.gdx.utils.Disposable;

public interface DisposableHandle extends Disposable {
}
