/*
 * Outcomes of judging the level state: continue, fail, success or reward.
 */
package com.fenvabex.match3.core.enums;

public enum JudgeResult {
	goOn, //关卡继续
	fail,
	success, //已过关
	reward
}
