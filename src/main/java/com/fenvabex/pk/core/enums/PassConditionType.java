/*
 * Lists the level win conditions, each pairing a short type key with an English description shown
 * as text.
 */
package com.fenvabex.pk.core.enums;

public enum PassConditionType {
	allBubbles("bubble","Clear All Bubbles"), saveBabies("baby","Save Chick Babies"), findPath("path","Rescue Chick Mother")
	, wheel("wheel","Beat Center Boss"), beatBoss("boss","Beat Boss");
	public String type,description;
	private PassConditionType(String type, String description) {
		this.type = type;
		this.description = description;
	}
	/**
	 * Scans the constants in order and returns the first whose type equals the argument. For
	 * example, "baby" gives saveBabies, while an unknown key or null gives null.
	 */
	public static PassConditionType getType(String type) {
		PassConditionType[] types = PassConditionType.values();
        for (PassConditionType passCdt : types) {
            if(passCdt.type.equals(type)) {
            	return passCdt;
            }
        }
        return null;
	}
	
}
