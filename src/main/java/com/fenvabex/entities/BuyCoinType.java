/*
 * Coin products and subscriptions for purchase, each with a product id, an image key, a coin
 * count, an original price, a current price and popular and best flags. Entries with one price use
 * it for both values, while entries with two keep a separate current price.
 */
package com.fenvabex.entities;

public enum BuyCoinType {
    /**
     * Six-argument entries go through the short constructor, so coins1 has both origPrice and
     * price 0.99.
     */
    coins1("bp_coins1", "interface/coins1", 1000, 0.99f, false, false),
    coins2("bp_coins2", "interface/coins2", 5500, 4.99f, false, false),
    coins3("bp_coins3", "interface/coins3", 12000, 9.99f, false, false),
    coins4("bp_coins4", "interface/coins4", 25000, 19.99f, false, false),
    coins5("bp_coins5", "interface/coins5", 53000, 39.99f, false, false),
    coins6("bp_coins6", "interface/coins6", 110000, 69.99f, false, false),

    /**
     * Seven-argument entries carry a separate price, e.g. weekly has origPrice 7.99 and price
     * 2.99.
     */
    weekly("bp_weekly", "interface/coins1", 700, 7.99f, 2.99f, false, false),
    monthly("bp_monthly", "interface/coins1", 3000, 19.99f, 9.99f, false, false),
    yearly("bp_yearly", "interface/coins1", 36500, 99.99f, 39.99f, false, false),
    passLevel("bp_passlevel", "interface/coins1", 1000, 0.99f, false, false),

    savingCoin("bp_saving_coin", "interface/savingCoins", 5000, 4.99f, 2.99f, false, false),
    removeAd("bp_remove_ad", "interface/coins1", 5000, 4.99f, 2.99f, false, false),
    goldCoupon("bg_gold_coupon", "interface/coins1", 5000, 2.99f, 2.99f, false, false);

    public String produceId;
    public String imageName;
    public int count;
    public float origPrice;

    /**
     * Equals origPrice unless the entry passes its own value.
     */
    public float price;
    public boolean popular;
    public boolean best;

    BuyCoinType(String produceId, String imageName, int count, float origPrice, float price, boolean popular, boolean best) {
        this.produceId = produceId;
        this.imageName = imageName;
        this.count = count;
        this.origPrice = origPrice;
        this.price = price;
        this.popular = popular;
        this.best = best;
    }

    /**
     * Passes origPrice twice, so price starts equal to it.
     */
    BuyCoinType(String produceId, String imageName, int count, float origPrice, boolean popular, boolean best) {
        this(produceId, imageName, count, origPrice, origPrice, popular, best);
    }
}
