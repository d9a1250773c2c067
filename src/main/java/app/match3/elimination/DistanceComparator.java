package app.match3.elimination;

import com.fenvabex.match3.core.entity.CollisionPoint;

import java.util.Comparator;

/**
 * Comparator for CollisionPoint, used by ShotTargeter to sort candidates
 * by distance, nearest first.
 */
public final class DistanceComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        final CollisionPoint elem1 = (CollisionPoint) o1;
        final CollisionPoint elem2 = (CollisionPoint) o2;
        // Ascending by distance. Distances are compared directly, so
        // 2.7 and 2.1 keep their order.
        return Double.compare(elem1.distance, elem2.distance);
    }
}
