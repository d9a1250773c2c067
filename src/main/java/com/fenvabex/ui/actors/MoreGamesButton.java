/*
 * Shows the "more games" button: it loads its layout, finds the badge image and spine actor, and
 * starts a chain of intro animations on the spine. The "new" badge is shown while the
 * "newGame_TripleWings" setting is still unset or true. It changes only when `refresh` is called
 * again.
 */
package com.fenvabex.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.core.PlayerStore;
import holder.IconSpineHolder;
import app.tasks.ActionTask;
import app.util.UiLoader;
import app.ui.widgets.SpineActor;

public final class MoreGamesButton extends Group {
	public final IconSpineHolder moreGamesWidgets;

	public MoreGamesButton() {
		this.moreGamesWidgets = new IconSpineHolder();
		UiLoader.load(this, "btnMoreGames");
		this.moreGamesWidgets.icon = (Image)this.findActor("new");
		this.moreGamesWidgets.spine = (SpineActor)this.findActor("spine");
		this.playIntroAnimations();
		this.refresh();
	}

	/**
	 * The first call sets the starting animation. Each later call passes through
	 * `setAnimationWithCallback`, and only the last one carries a callback, an `ActionTask` built
	 * with 1 and this button.
	 */
	public void playIntroAnimations() {
		((SpineActor)this.moreGamesWidgets.spine).setAnimation("TRP", false);
		((SpineActor)this.moreGamesWidgets.spine).setAnimationWithCallback("TP", false, null);
		((SpineActor)this.moreGamesWidgets.spine).setAnimationWithCallback("BP", false, null);
		((SpineActor)this.moreGamesWidgets.spine).setAnimationWithCallback("LP", false, null);
		((SpineActor)this.moreGamesWidgets.spine).setAnimationWithCallback("PP", false, new ActionTask(1, this));
	}

	public void refresh() {
		// A missing setting reads as true, so a player who never cleared it sees the badge.
		final boolean b = PlayerStore.getInstance().settings.getBoolean("newGame_TripleWings", true);
		((Image)this.moreGamesWidgets.icon).setVisible(b);
	}
}
