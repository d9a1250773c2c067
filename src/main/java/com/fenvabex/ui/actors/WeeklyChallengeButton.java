/*
 * Shows the weekly challenge button. The spine animation is picked once at construction, and the
 * labels switch on every frame between a live countdown and an info text. The constructor's
 * animation is not updated later if the lock or day status changes.
 */
package com.fenvabex.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.core.WeeklyRewardManager;
import app.util.UiLoader;
import app.ui.widgets.SpineActor;

public final class WeeklyChallengeButton extends Group {
	public final com.google.android.gms.measurement.internal.ItemViews widgets = new com.google.android.gms.measurement.internal.ItemViews();

	public WeeklyChallengeButton() {
		UiLoader.load(this, "btnWeeklyChallenge");
		this.widgets.a = (Label)this.findActor("timeLabel");
		this.widgets.b = (Label)this.findActor("infoLabel");
		this.widgets.c = (SpineActor)this.findActor("spine");

		// Locked takes precedence over not-started. An unlocked button on challenge day keeps the
		// animation set by the layout.
		if (!WeeklyRewardManager.getInstance().isWeeklyChallengeUnlocked()) {
			((SpineActor)this.widgets.c).setAnimation("locked", true);
		} else if (!WeeklyRewardManager.getInstance().isWeeklyChallengeDay()) {
			((SpineActor)this.widgets.c).setAnimation("notStart", true);
		}
	}

	@Override
	public void act(final float n) {
		super.act(n);

		// The countdown is shown only while unlocked and on challenge day, and its text is reset
		// every frame; otherwise the info label shows.
		if (WeeklyRewardManager.getInstance().isWeeklyChallengeUnlocked() && WeeklyRewardManager.getInstance().isWeeklyChallengeDay()) {
			((Label)this.widgets.b).setVisible(false);
			((Label)this.widgets.a).setVisible(true);
			((Label)this.widgets.a).setText(WeeklyRewardManager.getInstance().getRemainingTimeText());
		} else {
			((Label)this.widgets.b).setVisible(true);
			((Label)this.widgets.a).setVisible(false);
		}
	}
}
