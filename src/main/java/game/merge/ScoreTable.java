package game.merge;

public final class ScoreTable
{
    /**
     * Thirteen entries; the first three are zero and the values never decrease.
     */
    public static final int[] scores = {0, 0, 0, 5, 5, 5, 10, 20, 30, 40, 50, 80, 100};
}
