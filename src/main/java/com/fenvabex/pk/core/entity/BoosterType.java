/*
 * Defines the booster items, each with a code, an image path, name and description keys, a price,
 * and a basic flag. Every constant passes the same string for name and desc. The five-argument
 * constructor hands off to the six-argument one with basic set to true.
 */
package com.fenvabex.pk.core.entity;

public enum BoosterType {
	boosterFreeze("B1","gamePK/boosterFreeze","vpk/pk_booster_description_1","vpk/pk_booster_description_1",200),
	boosterBlackWhite("B2","gamePK/boosterBlackWhite","vpk/pk_booster_description_2","vpk/pk_booster_description_2",200),
	boosterRefresh("B3","gamePK/boosterRefresh","vpk/pk_booster_description_3","vpk/pk_booster_description_3",200),
	boosterMagicWand("B4","gamePK/boosterMagicWand","vpk/pk_booster_description_4","vpk/pk_booster_description_4",400),
	/**
	 * This is the only constant that passes the sixth argument, so it is the only one with basic
	 * set to false.
	 */
	boosterAll("B5","gamePK/boosterAll","vpk/pk_booster_description_all","vpk/pk_booster_description_all",1500,false);
	
	public String code;
	public String image;
	public String name;
	public String desc;
	public int price;
	public boolean basic;
	private BoosterType(String code,String image,String name,String desc,int price){
		this(code, image,name,desc,price,true);
	}
	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public int getPrice() {
		return price;
	}
	private BoosterType(String code,String image,String name,String desc,int price, boolean basic){
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.basic = basic;
	}
}
