/*
 * Runs when the coin RewardDialog closes, following the watch-ad runnable back through its click
 * listener to the drop-gift dialog and hiding it with that dialog's coinCallback.
 */
package app.dialog2;

public final class DropGiftCloseRunnable implements Runnable {
	
    public final DropGiftWatchAdRunnable watchAdRunnable;

    public DropGiftCloseRunnable(DropGiftWatchAdRunnable runnable) {
        this.watchAdRunnable = runnable;
    }

    @Override
    public void run() {
        DropGiftClickListener listener = this.watchAdRunnable.clickListener;
        DropGiftDialog dialog = listener.dialog;
        dialog.hide(dialog.coinCallback);
    }
}
