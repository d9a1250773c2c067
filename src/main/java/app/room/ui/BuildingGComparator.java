/*
 * Orders item definitions by ascending rarity, and both mode values compare the same way.
 */
package app.room.ui;

import java.util.Comparator;

import app.model.ItemDef;

public final class BuildingGComparator implements Comparator {
    public final int mode;

    public BuildingGComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (mode) {
            case 0 -> {
                ItemDef a = (ItemDef) first;
                ItemDef b = (ItemDef) second;
                // For example, rarities 2 and 5 give -3, so the first item sorts earlier.
                return a.rarity - b.rarity;
            }
            default -> {
                ItemDef x = (ItemDef) first;
                ItemDef y = (ItemDef) second;
                return x.rarity - y.rarity;
            }
        }
    }
}
