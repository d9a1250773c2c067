/*
 * Shows the saving-coins button: a looping "full" animation plus remind badge once the saved coins
 * reach the `savingCoin` count, otherwise a looping "idle" animation with the badge hidden. Clicks
 * go to `SavingCoinsButtonListener`. The display is set only by `refresh`, so it must be called
 * again after the coin total changes.
 */
package com.fenvabex.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.entities.BuyCoinType;
import app.core.PlayerStore;
import app.util.UiLoader;
import view.RemindSpineHolder;
import app.ui.widgets.SpineActor;

public final class SavingCoinsButton extends Group {
	public final RemindSpineHolder savingCoinsWidgets;

	public SavingCoinsButton() {
		this.savingCoinsWidgets = new RemindSpineHolder();
		UiLoader.load(this, "btnSavingCoins");
		this.savingCoinsWidgets.remind = (Image)this.findActor("remind");
		this.savingCoinsWidgets.spine = (SpineActor)this.findActor("spine");
		this.addListener(new SavingCoinsButtonListener(this));
		this.refresh();
	}

	public void refresh() {
		// Reaching the count exactly counts as full.
		final boolean b = PlayerStore.getInstance().getSavingCoins() >= BuyCoinType.savingCoin.count;
		if (b) {
			((SpineActor)this.savingCoinsWidgets.spine).setAnimation("full", true);
			((Image)this.savingCoinsWidgets.remind).setVisible(true);
		} else {
			((SpineActor)this.savingCoinsWidgets.spine).setAnimation("idle", true);
			((Image)this.savingCoinsWidgets.remind).setVisible(false);
		}
	}
}
