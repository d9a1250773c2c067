/*
 * Names the three clothing slots, each with a code and an array of slot names that holds only its
 * own name.
 */
package com.fenvabex.petsystem.enums;

public enum SlotType {
    clothes("clothes", new String[] {"clothes"}),
    glasses("glasses", new String[] {"glasses"}),
    headwear("headwear", new String[] {"headwear"});

    public String code;
    public String[] slotNames;
    SlotType(String code, String[] slotNames) {
        this.code = code;
        this.slotNames = slotNames;
    }
}
