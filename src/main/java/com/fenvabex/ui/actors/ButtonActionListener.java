/*
 * Routes clicks from several kinds of widgets into one `ClickListener`, choosing the behaviour
 * from the action number given at construction. Each branch casts the stored group and reads or
 * changes that widget's public fields directly. The branches cover four cases: opening a daily
 * challenge (clearing its flags first), forwarding a room-panel touch, playing a pet reaction, and
 * paging an item list back one page. `DailyChallengeButton` attaches itself with action 0; the
 * other widgets must pass the matching number, or the cast fails at click time.
 */
package com.fenvabex.ui.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.petsystem.enums.PetType;
import app.core.PlayerStore;
import items.ItemListGroup;
import app.pet.Pet;
import app.pet.PetE;
import app.pet.PetEAnimationListener;
import app.analytics.PetManager;
import app.room.ui.RoomBuildPanel;
import app.util.SoundPlayer;

/**
 * One listener shared by several widgets. The action number picks the branch and the target type,
 * which is cast without checks: 0 DailyChallengeButton, 1 RoomBuildPanel, 2 PetE, anything else
 * ItemListGroup.
 */
public final class ButtonActionListener extends ClickListener {
	public final Group target;
	public final int action;

	public ButtonActionListener(Group target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Runnable onClick;
		// `onClick` is reused as a scratch variable, so each branch loads its own callback and
		// runs it only when it is non-null.
		switch (action) {
		case 0:
			DailyChallengeButton dcb = (DailyChallengeButton) this.target;
			if (dcb.isUnlocked()) {
				onClick = dcb.onUnlockedClick;
				if (onClick != null) {
					// All of the button's flag keys are stored as false before the callback runs.
					// `refresh` can then hide the "new" badge, because `hasNewFlag` now finds no
					// key still true.
					for (String key : dcb.flagKeys)
						PlayerStore.getInstance().settings.putBoolean(key, false,
								true);
					dcb.refresh();
					onClick.run();
				}
			} else if ((onClick = dcb.onLockedClick) != null) {
				onClick.run();
			}
			break;
		case 1:
			if ((onClick = ((RoomBuildPanel) target).onTouchCallback) != null) {
				onClick.run();
			}
			break;
		case 2:
			PetE pet = (PetE) this.target;
			boolean feedDue = PetManager.getInstance().isFeedDue(PetType.petE);
			boolean careDue = PetManager.getInstance()
					.isCareDue(PetType.petE);
			boolean hasNewClothing = PetManager.getInstance().hasNewClothing();
			// The checks run in priority order, care before feed before new clothing, and at most
			// one runs per tap. A random reaction plays only when none of them is due and the pet
			// is not already busy.
			if (careDue) {
				SoundPlayer.play("game/sound.hungry.role.A");
				pet.showCareDue();
			} else if (feedDue) {
				SoundPlayer.play("game/sound.hungry.role.A");
				pet.showFeedDue();
			} else if (hasNewClothing) {
				SoundPlayer.play("game/sound.hungry.role.A");
				pet.showNewClothing();
			} else if (!pet.busy) {
				SoundPlayer.play("game/sound.hungry.role.A");
				// `busy` is set before the animation starts, so further taps fall through every
				// branch until something clears it.
				pet.busy = true;
				// `MathUtils.random(int, int)` includes both bounds, so with 3 reactions the index
				// is 0, 1 or 2.
				String reaction = pet.reactions.get(MathUtils.random(0,
						pet.reactions.size() - 1));
				com.esotericsoftware.spine.AnimationState.TrackEntry e = pet.roleActor
						.changeAnimation(reaction, false, true, null);
				pet.roleActor.setAnimationWithCallback("idle", true, null);
				// The listener goes on the reaction's track entry, not on the idle animation
				// queued just before.
				e.setListener(new PetEAnimationListener(pet));
				pet.say(Pet.pickLine(Pet.tapLines));
			}
			break;
		default:
			ItemListGroup dress = (ItemListGroup) target;
			// Pages are counted from 1, so paging back is allowed only from page 2 onward.
			if (dress.pageCount > 1 && dress.currentPage > 1) {
				SoundPlayer.play("common/sound.button.click");
				// Sliding the content right by four item widths shows the previous page; with
				// `itemWidth` 100 it moves 400 units over 0.2 s. The counter drops and
				// `updatePage` runs right after the slide starts, not when it ends.
				dress.content.addAction(Actions.sequence(Actions.moveBy(dress.itemWidth * 4.0F, 0.0F, 0.2F)));
				dress.currentPage--;
				dress.updatePage();
			}
			break;
		}
	}
}
