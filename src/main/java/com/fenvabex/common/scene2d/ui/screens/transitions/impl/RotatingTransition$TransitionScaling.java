package com.fenvabex.common.scene2d.ui.screens.transitions.impl;

/**
 * Describe the scaling of the transition.
 */
public enum RotatingTransition$TransitionScaling{
	/**
	 * Reordering these constants changes ordinal() and the order of values().
	 */
	NONE, 
	IN,
	OUT
}
