/*
 * Purchasable packs, each with a product id, an image key, a name text key, an original and a
 * current price and popular and best flags. Every entry uses the six-argument constructor, so
 * price equals origPrice for all of them.
 */
package com.fenvabex.entities;

public enum BuyPackType {
    /**
     * Last two arguments are popular then best: pack1 and pack6 are best, pack3 is popular.
     */
    pack1("bp_beginner_pack", "interface/coins1", "vstring/pack_beginner", 0.99f, false, true),
    pack2("bp_apprentice_pack", "interface/coins2", "vstring/pack_apprentice", 6.99f, false, false),
    pack3("bp_pro_pack", "interface/coins3", "vstring/pack_pro", 15.99f, true, false),
    pack4("bp_veteran_pack", "interface/coins4", "vstring/pack_veteran", 31.99f, false, false),
    pack5("bp_master_pack", "interface/coins5", "vstring/pack_master", 54.99f, false, false),
    pack6("bp_champion_pack", "interface/coins6", "vstring/pack_champion", 99.99f, false, true);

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
     * Passes origPrice as price too.
     */
    BuyPackType(String produceId, String imageName, String nameKey, float origPrice, boolean popular, boolean best) {
        this(produceId, imageName, nameKey, origPrice, origPrice, popular, best);
    }
}
