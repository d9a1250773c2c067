/*
 * Deferred step that passes index to PlayerStore.spendCoins and then redraws the owner's rows.
 */
package app.dialog2;

import app.core.PlayerStore;

public final class ConsumeCoinRunnable implements Runnable {
	public final NeedMoreBubbleDialog owner;
	public final int index;

	public ConsumeCoinRunnable(NeedMoreBubbleDialog owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		PlayerStore.getInstance().spendCoins(index);
		owner.refreshRows();
	}
}
