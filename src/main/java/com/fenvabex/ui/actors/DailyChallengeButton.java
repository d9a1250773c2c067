/*
 * Shows a button for the daily challenge, which is locked until the player reaches a required
 * level. Once unlocked, it shows a "new" badge while any of its settings flags is still true.
 * `refresh` reads the player store and sets the lock, normal and badge icons.
 * `ButtonActionListener` with action 0 handles clicks: it clears the flags, calls `refresh` and
 * then runs the unlocked callback. The remind icon is set only from outside, through
 * `setRemindVisible`.
 */
package com.fenvabex.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.core.PlayerStore;
import app.util.UiLoader;

public final class DailyChallengeButton extends Group {
	/**
	 * Settings keys that mark the challenge as new; a key that was never stored reads as true.
	 */
	public final String[] flagKeys;
	public final int requiredLevel;
	public final Actor lockIcon;
	public final Actor newIcon;
	public final Actor normalIcon;
	public final Actor remindIcon;
	/**
	 * Callbacks are assigned after construction; a null callback makes a click do nothing.
	 */
	public Runnable onUnlockedClick;
	public Runnable onLockedClick;

	public DailyChallengeButton(String ui, String[] flagKeys, int requiredLevel) {
		this.flagKeys = flagKeys;
		this.requiredLevel = requiredLevel;
		UiLoader.load(this, ui);
		this.lockIcon = this.findActor("lock");
		// Child actors are looked up by the names used in the loaded layout, so a layout without
		// one of them leaves that field null.
		this.normalIcon = this.findActor("nomal");
		this.newIcon = this.findActor("new");
		this.remindIcon = this.findActor("remind");
		// Sets the icons once from the current level and flags; later changes need another
		// `refresh` call.
		this.refresh();
		this.addListener(new ButtonActionListener(this, 0));
	}

	public DailyChallengeButton() {
		// With a required level of 10, `isUnlocked` is true once `passLevel` reaches 9.
		this("btnDailyChallenge", new String[] { "new_dailyChallenge" }, 10);
	}

	public boolean hasNewFlag() {
		for (String key : this.flagKeys) {
			if (PlayerStore.getInstance().settings.getBoolean(key, true))
				return true;
		}
		return false;
	}

	public boolean isUnlocked() {
		// The comparison is against `requiredLevel - 1`, so a `passLevel` of 9 already unlocks a
		// button with `requiredLevel` 10.
		return PlayerStore.getInstance().buildGameState().user.passLevel.intValue() >= (this.requiredLevel - 1);
	}

	public void setRemindVisible(boolean visible) {
		this.remindIcon.setVisible(visible);
	}

	/**
	 * A locked button always hides the "new" badge, whatever the flags say.
	 */
	public void refresh() {
		if (this.isUnlocked()) {
			this.lockIcon.setVisible(false);
			this.normalIcon.setVisible(true);
			this.newIcon.setVisible(this.hasNewFlag());
		} else {
			this.lockIcon.setVisible(true);
			this.normalIcon.setVisible(false);
			this.newIcon.setVisible(false);
		}
	}
}
