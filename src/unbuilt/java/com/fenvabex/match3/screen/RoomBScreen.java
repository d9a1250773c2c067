/*
 * Room screen that only sets roomName to "roomB" after BuildScreen's constructor runs.
 */
package com.fenvabex.match3.screen;

import com.fenvabex.frame.VGame;

public class RoomBScreen extends BuildScreen {

    public RoomBScreen(VGame root) {
        super(root);

        roomName = "roomB";
    }
}
