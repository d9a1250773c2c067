/*
 * Orders nodes by ascending item score: scores 5 and 8 give -3, so 5 sorts first.
 */
package app.sorting;

import app.model.Node;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        Node node = (Node) o;
        Node other = (Node) o1;
        return node.item.score - other.item.score;
    }
}
