package com.fenvabex.common.scene2d.ui.screens.transitions.impl;

/**
 * Describe the direction of the slicing.
 *
 */
public enum SlicingTransition$Direction{
	/**
	 * UPDOWN is its own value; an enum field holds exactly one direction.
	 */
	UP,DOWN,UPDOWN
}
