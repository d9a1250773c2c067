/*
 * Plain record of a user's written comment, holding who wrote it, its locale and its text, with
 * getters, setters and a debug toString. It does no checking, so any field may be null or empty.
 */
package com.fenvabex.bmob.entity;

/**
 * 评论
 */
public class Review {
	public String objectId;// 数据ID
	public String userId;// 用户ID
	public String locale;// 是什么语言，比如中文，英文
	public String content;// 评价的内容

	public String getContent() {
		return content;
	}

	public String getLocale() {
		return locale;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getUserId() {
		return userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "Review{" +
				"objectId='" + objectId + '\'' +
				", userId='" + userId + '\'' +
				", locale='" + locale + '\'' +
				", content='" + content + '\'' +
				'}';
	}
}
