/*
 * Plays the shared button-click sound each time the lottery button it is attached to is clicked.
 */
package com.fenvabex.ui.actors;

import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class LotteryButtonListener extends ClickListener {
	public final LotteryButton button;

	public LotteryButtonListener(LotteryButton button) {
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
	}
}
