/*
 * Shows the win-streak button the same way as the weekly challenge button, but based on the
 * streak's unlock and weekend status. The animation is picked only at construction; the label
 * switch and the countdown text are updated on every frame in `act`.
 */
package com.fenvabex.ui.actors;

import adapter.InterstitialAdapter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.core.WinStreakManager;
import app.util.UiLoader;
import app.ui.widgets.SpineActor;

public final class WinStreakButton extends Group {
	public final InterstitialAdapter widgets = new InterstitialAdapter();

	public WinStreakButton() {
		UiLoader.load(this, "btnWinStreak");
		this.widgets.host = (Label)this.findActor("timeLabel");
		this.widgets.board = (Label)this.findActor("infoLabel");
		this.widgets.listener = (SpineActor)this.findActor("spine");

		// Locked takes precedence over not-started. An unlocked button on a weekend keeps the
		// layout's own animation.
		if (!WinStreakManager.getInstance().isStreakUnlocked()) {
			((SpineActor)this.widgets.listener).setAnimation("locked", true);
		} else if (!WinStreakManager.getInstance().isWeekend()) {
			((SpineActor)this.widgets.listener).setAnimation("notStart", true);
		}
	}

	@Override
	public void act(final float n) {
		super.act(n);

		// The countdown shows only while the streak is unlocked and it is the weekend; otherwise
		// the info label replaces it.
		if (WinStreakManager.getInstance().isStreakUnlocked() && WinStreakManager.getInstance().isWeekend()) {
			((Label)this.widgets.board).setVisible(false);
			((Label)this.widgets.host).setVisible(true);
			((Label)this.widgets.host).setText(WinStreakManager.getInstance().getWeekendCountdownText());
		} else {
			((Label)this.widgets.board).setVisible(true);
			((Label)this.widgets.host).setVisible(false);
		}
	}
}
