/*
 * Three booster kinds, each with a code, an image key, name and description text keys, three price
 * values and an unlock level.
 */
package com.fenvabex.entities;

public enum BoosterType {
    /**
     * Arguments in order: code, image, name key, description key, price, price5, price10,
     * unlockedLevel; for example the bomb booster has price 200 and unlocks at 5.
     */
    boosterA("BOMB", "interface/boosterA", "vgame/booster_bomb", "vgame/booster_bomb_desc", 200, 900, 1700, 5),
    boosterB("VERTICAL", "interface/boosterB", "vgame/booster_vertical", "vgame/booster_vertical_desc", 500, 2400, 4500, 10),
    boosterC("HORIZONTAL", "interface/boosterC", "vgame/booster_horizontal", "vgame/booster_horizontal_desc", 600, 2800, 5200, 15);

    /**
     * Fields are public and non-final, so they can be read or changed without the getters.
     */
    public String code;
    public String image;
    public String name;
    public String desc;
    public int price;
    public int price5;
    public int price10;
    public int unlockedLevel;

    BoosterType(String code, String image, String name, String desc, int price, int price5, int price10, int unlockedLevel) {
        this.code = code;
        this.image = image;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.price5 = price5;
        this.price10 = price10;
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
    /**
     * price5 and price10 have no getter and are read through the fields.
     */
    public int getUnlockedLevel(){return unlockedLevel;}
}
