/*
 * Lists reward kinds, each with a short code, an image path and a second image path, flyImage. The
 * P-prefixed progress variants reuse the images of their plain counterparts and set progressTotal
 * to 30. Plain rewards get 1 through the three-argument constructor.
 */
package com.fenvabex.match3.core.entity;

public enum RewardType {
	coin("coin", "common/coin", "common/coin"), 
	boosterA("A", "interface/boosterBomb", "interface/boosterBomb"), 
	boosterB("B", "interface/boosterVertical", "interface/boosterVertical"), 
	boosterC("C", "interface/boosterHorizontal", "interface/boosterHorizontal"), 
	unlimitedLife30Min("L30", "interface/rewardUnlimitedLife30Min", "interface/life"), 
	unlimitedLife60Min("L60", "interface/rewardUnlimitedLife60Min", "interface/life"),

	progressBoosterA("PA", "interface/boosterBomb", "interface/boosterBomb",30), 
	progressBoosterB("PB", "interface/boosterVertical", "interface/boosterVertical",30), 
	progressBoosterC("PC", "interface/boosterHorizontal", "interface/boosterHorizontal",30), 
	progressUnlimitedLife30Min("PL30", "interface/rewardUnlimitedLife30Min", "interface/life",30), 
	progressUnlimitedLife60Min("PL60", "interface/rewardUnlimitedLife60Min", "interface/life",30); 
	
	
	public String code;
	public String image;
	public String flyImage;
	/**
	 * 1 for plain rewards, 30 for the progress variants.
	 */
	public int progressTotal;
	
	/**
	 * Delegates with a progressTotal of 1.
	 */
	private RewardType(String code, String image, String flyImage) {
		this(code, image, flyImage, 1);
	}
	private RewardType(String code, String image, String flyImage, int progressTotal) {
		this.code = code;
		this.image = image;
		this.flyImage = flyImage;
		this.progressTotal = progressTotal;
	}
	
	
}
