/*
 * Holds one pet's record as plain mutable fields, with getters, setters and a toString for
 * logging. It has no logic, so every value, including null, is stored and returned exactly as
 * given.
 */
package com.fenvabex.petsystem.bmob.entities;

/**
 * 宠物信息
 */
public class PetInfo {

	private String objectId;
	private String userId;
	private String name;
	private String type;// 类型
	/**
	 * Worn dress items are kept as a single String, and this class neither splits nor checks its
	 * contents.
	 */
	private String dressWearingItems;
	/**
	 * The four last-action times are boxed Long, so an unset time stays null rather than 0, and
	 * toString prints it as null.
	 */
	private Long lastFeedTime;
	private Long lastWashTime;
	private Long lastDressTime;
	private Long lastPlayTime;

	public String getDressWearingItems() {
		return dressWearingItems;
	}

	public Long getLastDressTime() {
		return lastDressTime;
	}

	public Long getLastFeedTime() {
		return lastFeedTime;
	}

	public Long getLastPlayTime() {
		return lastPlayTime;
	}

	public Long getLastWashTime() {
		return lastWashTime;
	}

	public String getName() {
		return name;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public void setDressWearingItems(String dressWearingItems) {
		this.dressWearingItems = dressWearingItems;
	}

	public void setLastDressTime(Long lastDressTime) {
		this.lastDressTime = lastDressTime;
	}

	public void setLastFeedTime(Long lastFeedTime) {
		this.lastFeedTime = lastFeedTime;
	}

	public void setLastPlayTime(Long lastPlayTime) {
		this.lastPlayTime = lastPlayTime;
	}

	public void setLastWashTime(Long lastWashTime) {
		this.lastWashTime = lastWashTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and the Long fields are not, so a null name
		// prints as name='null' while a null feed time prints as lastFeedTime=null.
		return "PetInfo{" + "objectId='" + objectId + '\'' + ", userId='" + userId + '\'' + ", name='" + name + '\'' + ", type='" + type
				+ '\'' + ", dressWearingItems='" + dressWearingItems + '\'' + ", lastFeedTime=" + lastFeedTime + ", lastWashTime="
				+ lastWashTime + ", lastDressTime=" + lastDressTime + ", lastPlayTime=" + lastPlayTime + '}';
	}
}
