/*
 * Shows the lottery button, whose remind badge tracks whether a rewarded ad can be shown. `act`
 * checks this on every frame instead of on events. Clicks go to `LotteryButtonListener`.
 */
package com.fenvabex.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.core.AdManager;
import app.game.UpcAWriter;
import app.util.UiLoader;
import app.ui.widgets.SpineActor;

public final class LotteryButton extends Group {
	public final UpcAWriter remindWidgets;
	
	public LotteryButton() {
		this.remindWidgets = new UpcAWriter();
		UiLoader.load(this, "btnLottery");
		this.remindWidgets.settings = (Image)this.findActor("remind");
		SpineActor spine = (SpineActor)this.findActor("spine");
		this.addListener(new LotteryButtonListener(this));
	}

	@Override
	public void act(final float n) {
		super.act(n);
		// Checking on every frame makes the badge follow ad availability without any outside call.
		if (!AdManager.isRewardAvailable()) {
			((Image)this.remindWidgets.settings).setVisible(false);
		} else {
			((Image)this.remindWidgets.settings).setVisible(true);
		}
	}
}
