/*
 * Sorts BarrierElement2 items by posY, highest first: an item at posY 5 sorts before one at posY
 * 2.
 */
package app.message;

import java.util.Comparator;

import app.element.BarrierElement2;

public final class RankComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ((BarrierElement2) o2).posY - ((BarrierElement2) o1).posY;
    }
}
