/*
 * Plain record of one purchase, with public fields and matching getters and setters; it has no
 * parsing or conversion logic of its own. Numeric values use the boxed Integer and Float types, so
 * a value that was never set stays null instead of 0, and callers that unbox them must check for
 * null first. toString prints every field and shows unset ones as null.
 */
package com.fenvabex.bmob.entity;

/**
 * 购买记录
 */
public class Purchase {
	public String objectId;// 数据ID
	public String userId;// 用户Id
	public String buyCoinId;
	public String orderId;
	public String orderInfo;
	/**
	 * Float keeps only single precision, so an amount such as 0.1 is stored approximately.
	 */
	public Float amount;// 金额
	public Integer level;
	public Integer passLevel;
	public Integer challengeLevel;
	public Integer coin;
	public Integer savingCoin;
	public Integer star;
	public String version;// 版本号
	public String country;// 国家
	public String language;// 语言

	public Float getAmount() {
		return amount;
	}

	public String getBuyCoinId() {
		return buyCoinId;
	}

	public Integer getChallengeLevel() {
		return challengeLevel;
	}

	public Integer getCoin() {
		return coin;
	}

	public String getCountry() {
		return country;
	}

	public String getLanguage() {
		return language;
	}

	public Integer getLevel() {
		return level;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public Integer getPassLevel() {
		return passLevel;
	}

	public Integer getSavingCoin() {
		return savingCoin;
	}

	public Integer getStar() {
		return star;
	}

	public String getUserId() {
		return userId;
	}

	public String getVersion() {
		return version;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}

	public void setBuyCoinId(String buyCoinId) {
		this.buyCoinId = buyCoinId;
	}

	public void setChallengeLevel(Integer challengeLevel) {
		this.challengeLevel = challengeLevel;
	}

	public void setCoin(Integer coin) {
		this.coin = coin;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setPassLevel(Integer passLevel) {
		this.passLevel = passLevel;
	}

	public void setSavingCoin(Integer savingCoin) {
		this.savingCoin = savingCoin;
	}

	public void setStar(Integer star) {
		this.star = star;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Debug text only; boxed fields that were never set appear as the word null.
		return "Purchase{" +
				"objectId='" + objectId + '\'' +
				", userId='" + userId + '\'' +
				", buyCoinId='" + buyCoinId + '\'' +
				", orderId='" + orderId + '\'' +
				", orderInfo='" + orderInfo + '\'' +
				", amount=" + amount +
				", level=" + level +
				", passLevel=" + passLevel +
				", challengeLevel=" + challengeLevel +
				", coin=" + coin +
				", savingCoin=" + savingCoin +
				", star=" + star +
				", version='" + version + '\'' +
				", country='" + country + '\'' +
				", language='" + language + '\'' +
				'}';
	}

}
