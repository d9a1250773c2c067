/*
 * Lists eight foods, each with a code, an image path, a happy value, prices for one, five and ten
 * units, and a canWatchAd flag; getFoodType turns a code back into its constant.
 */
package com.fenvabex.petsystem.enums;

public enum FoodType {
    /**
     * Foods come in pairs with equal stats, and the bundles cost less than single units: f1 is 50
     * each but 220 for five (not 250) and 400 for ten (not 500). Only f1 and f2 set canWatchAd.
     */
    food1("f1", "dress/food1", 5, 50, 220, 400, true),
    food2("f2", "dress/food2", 5, 50, 220, 400, true),
    food3("f3", "dress/food3", 10, 100, 450, 800, false),
    food4("f4", "dress/food4", 10, 100, 450, 800, false),
    food5("f5", "dress/food5", 20, 200, 900, 1600, false),
    food6("f6", "dress/food6", 20, 200, 900, 1600, false),
    food7("f7", "dress/food7", 30, 300, 1350, 2400, false),
    food8("f8", "dress/food8", 30, 300, 1350, 2400, false);

    public String code;
    public String imageName;
    public int happyValue;
    public int price;
    public int price5;
    public int price10;

    public boolean canWatchAd;

    FoodType(String code, String imageName, int happyValue, int price, int price5, int price10, boolean canWatchAd) {
        this.code = code;
        this.imageName = imageName;
        this.happyValue = happyValue;
        this.price = price;
        this.price5 = price5;
        this.price10 = price10;
        this.canWatchAd = canWatchAd;
    }

    /**
     * Scans in declaration order and returns null for an unknown or null code.
     */
    public static FoodType getFoodType(String code) {
        for (FoodType foodType : values()) {
            if (foodType.code.equals(code)) {
                return foodType;
            }
        }
        return null;
    }
}
