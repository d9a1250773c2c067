/*
 * Per-level result of level number, score and star count; the boxed fields stay null until
 * assigned.
 */
package com.fenvabex.match3.core.entity;

public final class LevelData {
	public Integer level;
	public Integer score;
	public Integer starNum;

	@Override
	public final String toString() {
		return "LevelData [id=null, userId=null, level=" + level + ", score=" + score + ", starNum=" + starNum
				+ ", coin=null, firstTime=false]";
	}
}
