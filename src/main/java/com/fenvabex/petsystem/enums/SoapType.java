/*
 * Lists four soaps, each with a code, soap and bubble image paths, a happy value, prices for one,
 * five and ten units, a width and height, and a canWatchAd flag; getSoapType turns a code back
 * into its constant.
 */
package com.fenvabex.petsystem.enums;

public enum SoapType {
    /**
     * Every soap is 90 by 90, and s2 and s3 differ only in their images. Bundles cost less than
     * single units: s4 is 150 each, 700 for five and 1300 for ten. Only s1 sets canWatchAd.
     */
    soap1("s1", "dress/soap1", "dress/bubble", 5, 50, 220, 400, 90, 90, true),
    soap2("s2", "dress/soap2", "dress/bubble2", 10, 100, 450, 800, 90, 90, false),
    soap3("s3", "dress/soap3", "dress/bubble3", 10, 100, 450, 800, 90, 90, false),
    soap4("s4", "dress/soap4", "dress/bubble4", 15, 150, 700, 1300, 90, 90, false);

    public String code;
    public String imageName;
    public String bubbleImageName;
    public int happyValue;
    public int price;
    public int price5;
    public int price10;

    public float width;
    public float height;

    public boolean canWatchAd;

    SoapType(String code, String imageName, String bubbleImageName,
             int happyValue, int price, int price5, int price10,
             float width, float height, boolean canWatchAd) {
        this.code = code;
        this.imageName = imageName;
        this.bubbleImageName = bubbleImageName;
        this.happyValue = happyValue;
        this.price = price;
        this.price5 = price5;
        this.price10 = price10;
        this.width = width;
        this.height = height;
        this.canWatchAd = canWatchAd;
    }

    /**
     * Returns null when no code matches, including a null code.
     */
    public static SoapType getSoapType(String code) {
        for (SoapType soapType : values()) {
            if (soapType.code.equals(code)) {
                return soapType;
            }
        }
        return null;
    }
}
