/*
 * A plain enum with no fields that marks a level's progress, with ordinals set by declaration
 * order.
 */
package com.fenvabex.pk.core.enums;

/**
 * 关卡状态
 */
public enum LevelState {
	hasPass,current,lock
}
