/*
 * Booster catalogue: each constant carries a code, an element image path, name and description
 * strings, a price and an unlock level. Along the declaration order, price and unlock level rise
 * together, from 200 at level 5 for the bomb to 800 at level 20 for the color booster. The getters
 * return the public fields unchanged.
 */
package com.fenvabex.match3.core.enums;

public enum BoosterType {
	boosterBomb("BOMB","element/eleBoosterBomb", "vgame/booster_bomb","vgame/booster_bomb_desc",200,5),
	boosterVertical("VERTICAL","element/eleBoosterVertical","vgame/booster_vertical","vgame/booster_vertical_desc",500,10),
	boosterHorizontal("HORIZONTAL","element/eleBoosterHorizontal","vgame/booster_horizontal","vgame/booster_horizontal_desc",600,15),
	boosterColor("COLOR","element/eleBoosterColor","vgame/booster_color","vgame/booster_color_desc",800,20);
	public String code;
	public String image;
	public String name;
	public String desc;
	public int price;
	public int unlockedLevel;

	BoosterType(String code, String image, String name, String desc, int price, int unlockedLevel) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.unlockedLevel = unlockedLevel;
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

	public int getUnlockedLevel() {
		return unlockedLevel;
	}
}
