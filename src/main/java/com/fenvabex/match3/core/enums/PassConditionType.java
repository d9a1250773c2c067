/*
 * Level goal kinds, each with a short type code and a display description.
 */
package com.fenvabex.match3.core.enums;

public enum PassConditionType {
	allBubbles("bubble", "Clear All Bubbles"),
	findPath("path", "Rescue Chick Mother"),
	saveBabies("baby", "Save Chick Babies"),
	wheel("wheel", "Beat Center Boss"),
	beatBoss("boss", "Beat Boss")
	;
	
	public String type;
	public String description;
	
	PassConditionType(String type, String text) {
		this.type = type;
		this.description = text;
	}


	/**
	 * Scans in declaration order for an exact type match, so "boss" gives beatBoss; unknown or
	 * null input gives null.
	 */
	public static PassConditionType getType(String type) {
		PassConditionType[] types = PassConditionType.values();
		for (PassConditionType t : types) {
			if (t.type.equals(type)) {
				return t;
			}
		}
		return null;
	}
}
