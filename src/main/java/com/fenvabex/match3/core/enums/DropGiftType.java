/*
 * Gift kinds that can drop, each with a code string, an image asset path and a count.
 */
package com.fenvabex.match3.core.enums;

public enum DropGiftType {
	coin("coin", "interface/coins4", 50),
	add3Moves("add3Moves", "interface/add3", 1),
	eleBomb("eleBomb", "animation/eleBomb", 3)
	;
	
	public String code;
	public String image;
	public int count;
	
	DropGiftType(String code, String image, int count) {
		this.code = code;
		this.image = image;
		this.count = count;
	}
}
