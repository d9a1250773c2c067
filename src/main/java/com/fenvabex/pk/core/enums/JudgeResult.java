/*
 * A plain result enum with no fields, whose ordinal values follow declaration order.
 */
package com.fenvabex.pk.core.enums;

public enum JudgeResult {
	goOn,fail,success,reward
}
