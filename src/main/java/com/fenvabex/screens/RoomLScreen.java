/*
 * A BuildScreen whose constructor only sets roomName to "roomL".
 */
package com.fenvabex.screens;

import com.fenvabex.frame.VGame;

public class RoomLScreen extends BuildScreen {

	public RoomLScreen(VGame game) {
		super(game);
		this.roomName = "roomL";
	}

}
