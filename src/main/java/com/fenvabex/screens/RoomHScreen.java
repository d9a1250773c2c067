/*
 * A BuildScreen whose constructor only sets roomName to "roomH".
 */
package com.fenvabex.screens;

import com.fenvabex.frame.VGame;

public class RoomHScreen extends BuildScreen {

	public RoomHScreen(VGame game) {
		super(game);
		this.roomName = "roomH";
	}

}
