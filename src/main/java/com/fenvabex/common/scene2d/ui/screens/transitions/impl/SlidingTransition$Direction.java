package com.fenvabex.common.scene2d.ui.screens.transitions.impl;

/**
 * Describe the direction of the sliding.
 *
 */
public enum SlidingTransition$Direction{
	/**
	 * values() returns the four directions in this declared order.
	 */
	LEFT, RIGHT, UP, DOWN;
}
