/*
 * Purchasable packs, each with a product id, an image name, a name key, prices and popular and
 * best flags. Every constant uses the six-argument constructor, so origPrice equals price for all
 * of them. pack3 is the only pack flagged popular, and pack6 the only one flagged best.
 */
package com.fenvabex.match3.core.enums;

public enum BuyPackType {
	pack1("bp_beginner_pack", "common/coins1", "vstring/pack_beginner", 1.99f, false, false),
	pack2("bp_apprentice_pack", "common/coins2", "vstring/pack_apprentice", 6.99f, false, false),
	pack3("bp_pro_pack", "common/coins3", "vstring/pack_pro", 15.99f, true, false),
	pack4("bp_veteran_pack", "common/coins4", "vstring/pack_veteran", 31.99f, false, false),
	pack5("bp_master_pack", "common/coins5", "vstring/pack_master", 54.99f, false, false),
	pack6("bp_champion_pack", "common/coins6", "vstring/pack_champion", 99.99f, false, true);

	public String produceId;
	public String imageName;
	public String nameKey;
	public float origPrice;
	public float price;
	public boolean popular;
	public boolean best;

	BuyPackType(String produceId, String imageName, String nameKey, float origPrice, float price, boolean popular, boolean best) {
		this.produceId = produceId;
		this.imageName = imageName;
		this.nameKey = nameKey;
		this.origPrice = origPrice;
		this.price = price;
		this.popular = popular;
		this.best = best;
	}

	/**
	 * Passes price twice, so origPrice and price stay equal.
	 */
	BuyPackType(String produceId, String imageName, String nameKey, float price, boolean popular, boolean best) {
		this(produceId, imageName, nameKey, price, price, popular, best);
	}
}
