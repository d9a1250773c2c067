/*
 * Lists five pets, each with a code and an unlock level from 15 to 60, and turns a code back into
 * its constant.
 */
package com.fenvabex.petsystem.enums;

public enum PetType {
    petA("petA", 15),
    petB("petB", 30),
    petC("petC", 40),
    petD("petD", 50),
    petE("petE", 60);

    public String code;
    public int unlockedLevel;

    PetType(String code, int unlockedLevel) {
        this.code = code;
        this.unlockedLevel = unlockedLevel;
    }

    /**
     * Exact, case-sensitive match, so "peta" returns null.
     */
    public static PetType getPetType(String code) {
        for (PetType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
