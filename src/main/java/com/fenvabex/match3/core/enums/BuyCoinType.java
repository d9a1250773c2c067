/*
 * Coin offers, each with a product id, an image name, a coin count, an original and a current
 * price, and popular and best flags that are false for every constant here. The seven-argument
 * constructor sets a lower current price for weekly, monthly, yearly, savingCoin and removeAd. For
 * example, weekly has an original price of 7.99 and a current price of 2.99.
 */
package com.fenvabex.match3.core.enums;

public enum BuyCoinType {
	coins1("bp_coins1", "common/coins1", 1000, 0.99f, false, false),
	coins2("bp_coins2", "common/coins2", 5500, 4.99f, false, false),
	coins3("bp_coins3", "common/coins3", 12000, 9.99f, false, false),
	coins4("bp_coins4", "common/coins4", 25000, 19.99f, false, false),
	coins5("bp_coins5", "common/coins5", 530000, 39.99f, false, false),
	coins6("bp_coins6", "common/coins6", 110000, 69.99f, false, false),
	weekly("bp_weekly","common/coins1",700, 7.99f, 2.99f, false, false),
	monthly("bp_monthly","common/coins1",3000, 19.99f, 9.99f, false, false),
	yearly("bp_yearly","common/coins1",36500, 99.99f, 39.99f, false, false),
	passLevel("bp_passlevel","common/coins1",1000, 0.99f, false, false),
	savingCoin("bp_saving_coin","interface/savingCoins",5000, 4.99f, 2.99f, false, false),
	removeAd("bp_remove_ad", "common/coins1",5000, 4.99f, 2.99f, false, false);
	public String produceId;
	public String imageName;
	public int count;
	public float origPrice;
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
	 * Passes price twice, so origPrice equals price for offers declared with six arguments.
	 */
	BuyCoinType(String produceId, String imageName, int count, float price, boolean popular, boolean best) {
		this(produceId, imageName, count, price, price, popular, best);
	}
}
