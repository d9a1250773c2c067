/*
 * Runs the wrapped callback only when it is non-null, so an optional callback can go straight into
 * an action.
 */
package app.boss2;

public final class NullSafeRunnable implements Runnable{
	public final Runnable callback;
	public NullSafeRunnable(Runnable callback){
		this.callback = callback;
	}
	@Override
	public final void run() {
		if(callback != null){
			callback.run();
		}
	}
}
