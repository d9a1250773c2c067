/*
 * Room screen that only sets roomName to "roomA" after BuildScreen's constructor runs.
 */
package com.fenvabex.match3.screen;

import com.fenvabex.frame.VGame;

public class RoomAScreen extends BuildScreen {

    public RoomAScreen(VGame root) {
        super(root);
        roomName = "roomA";
    }
}
