/*
 * Holds one user's pet-system state as plain mutable fields with getters, setters and a toString
 * for logging: a mood value, a level and three item stores.
 */
package com.fenvabex.petsystem.bmob.entities;

/**
 * 宠物系统
 */
public class PetSystem {

	private String objectId;
	private String userId;
	/**
	 * Happy value and level are boxed Integer, so they stay null, not 0, until they are set.
	 */
	private Integer happyValue;// 心情值
	private Integer level;// 等级
	/**
	 * Each store is a single String, and this class neither parses nor checks what it holds.
	 */
	private String foods;// 食物store
	private String dressOwnItems;// 服饰(Dress)拥有（包括穿戴）的store
	private String soaps;// 香皂的store

	public String getDressOwnItems() {
		return dressOwnItems;
	}

	public String getFoods() {
		return foods;
	}

	public Integer getHappyValue() {
		return happyValue;
	}

	public Integer getLevel() {
		return level;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getSoaps() {
		return soaps;
	}

	public String getUserId() {
		return userId;
	}

	public void setDressOwnItems(String dressOwnItems) {
		this.dressOwnItems = dressOwnItems;
	}

	public void setFoods(String foods) {
		this.foods = foods;
	}

	public void setHappyValue(Integer happyValue) {
		this.happyValue = happyValue;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setSoaps(String soaps) {
		this.soaps = soaps;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// The printed label is PetSystemInfo rather than the class name, which matters when
		// searching logs for these objects.
		return "PetSystemInfo{" + "objectId='" + objectId + '\'' + ", userId='" + userId + '\'' + ", happyValue=" + happyValue
				+ ", level=" + level + ", foods='" + foods + '\'' + ", dressOwnItems='" + dressOwnItems + '\'' + ", soaps='" + soaps
				+ '\'' + '}';
	}

}
