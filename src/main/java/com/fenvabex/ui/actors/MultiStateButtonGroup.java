/*
 * Groups `MultiStateButton`s so that clicking an unlocked one turns it on, turns every other
 * unlocked one off and records it as current. Buttons come in through the constructor or
 * `addButton`, and each gets a back reference. Configure padding and direction first, then call
 * `build`, which lays the buttons out in a row or column and attaches click listeners. Listeners
 * are bound only in `build`, so a button added afterwards reacts only through its own
 * `notifyClicked`.
 */
package com.fenvabex.ui.actors;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public class MultiStateButtonGroup extends Group {
	/**
	 * Insertion order is the layout order, from left to right or bottom to top.
	 */
	List<MultiStateButton> buttons = new ArrayList<MultiStateButton>();

	boolean vertical;
	float padding;
	MultiStateButton currStateButton;

	public MultiStateButtonGroup(MultiStateButton... buttons) {
		for (MultiStateButton button : buttons) {
			button.group = this;
			this.buttons.add(button);
			this.addActor(button);
		}
	}

	private void bindListeners() {
		for (final MultiStateButton button : buttons) {
			button.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MultiStateButtonGroup.this.clickButton(button);
				}
			});
		}
	}

	private void updateGroupButtonsState(MultiStateButton clickedButton) {
		for (MultiStateButton button : buttons) {
			// Locked buttons keep their locked state when another button is chosen.
			if (button != clickedButton && button.state != MultiStateButton.State.locked) {
				button.setState(MultiStateButton.State.off);
				bindOtherAction(button);
			}
		}
	}

	public MultiStateButtonGroup addButton(MultiStateButton button) {
		button.group = this;
		this.addActor(button);
		buttons.add(button);
		return this;
	}

	/**
	 * Bounce of about 0.15 s: shrink to 0.8, grow to 1.2, settle at 1.
	 */
	public void bindClickAction(MultiStateButton button) {
		button.addAction(sequence(scaleTo(0.8f, 0.8f, 0.05f),
				scaleTo(1.2f, 1.2f, 0.05f), scaleTo(1.f, 1.f, 0.05f)));
	}

	public void bindOtherAction(MultiStateButton button) {
		button.addAction(scaleTo(1.f, 1.f, 0.05f));
	}

	public MultiStateButtonGroup build() {
		this.refresh();
		this.bindListeners();
		return this;
	}

	public void clickButton(MultiStateButton button) {
		this.bindClickAction(button);
		// A locked button still bounces but changes neither state nor the current button.
		if (!button.isLocked()) {
			button.setState(MultiStateButton.State.on);
			updateGroupButtonsState(button);
			this.currStateButton = button;
		}
	}

	public List<MultiStateButton> getButtons() {
		return this.buttons;
	}

	public MultiStateButton getCurrStateButton() {
		return this.currStateButton;
	}

	/**
	 * Spacing uses the first button's size for every slot, so mixed sizes can overlap.
	 * Horizontally, with width 100 and padding 10, x is 0, 110 and 220, and the width is 220 + 100
	 * = 320. With no buttons the size is left as it was.
	 */
	public MultiStateButtonGroup refresh() {
		if (this.buttons.size() > 0) {
			MultiStateButton firstButton = this.buttons.get(0);
			MultiStateButton lastButton = this.buttons
					.get((this.buttons.size() - 1));
			for (int i = 0; i < this.buttons.size(); i++) {
				MultiStateButton button = this.buttons.get(i);
				float x = 0;
				float y = 0;
				if (this.vertical) {
					y = (firstButton.getHeight() + this.padding) * i;
				} else {
					x = (firstButton.getWidth() + this.padding) * i;
				}
				button.setPosition(x, y);
			}
			// In a row, the last button's top equals its height because y is 0, so the group is
			// one button tall; a column works the same way for width.
			this.setSize(
					(lastButton.getX(Align.right) - firstButton.getX()),
					(lastButton.getY(Align.top) - firstButton.getY()));
		}
		return this;
	}

	public MultiStateButtonGroup setPadding(float padding) {
		this.padding = padding;
		return this;
	}

	public MultiStateButtonGroup setVertical(boolean vertical) {
		this.vertical = vertical;
		return this;
	}

}
