package com.google.android.gms.internal.ads;

/**
 * Result of one merge game: its score, highest grade, reward coins and count of grade-11 fruits,
 * with the best score and grade so far.
 */
public final class MergeResult {
    public int score;
    public int maxGrade;
    public int reward;
    public int bigFruitCount;
    public int bestScore;
    public int bestGrade;
}
