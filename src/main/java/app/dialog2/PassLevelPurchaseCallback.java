/*
 * Receives the pass-level purchase result: touch on the failure dialog is restored at once,
 * whatever the result, and the result is posted as a PassLevelResultRunnable to run on the libGDX
 * render thread.
 */
package app.dialog2;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

public final class PassLevelPurchaseCallback implements LorroLixCallback {
	
    public final PassLevelPurchaseRunnable runnable;

    public PassLevelPurchaseCallback(PassLevelPurchaseRunnable runnable2) {
        this.runnable = runnable2;
    }

    @Override
    public void callback(LorroLixCallback.CallbackData data) {
        this.runnable.dialog.setCanTouch(true);
        Gdx.app.postRunnable(new PassLevelResultRunnable(this, data));
    }
}
