package com.fenvabex.match3.core.enums;

/**
 * State of a level button on the map: not reached yet, the next one to play, or passed.
 */
public enum LevelState {
	lock, current, hasPass
}
