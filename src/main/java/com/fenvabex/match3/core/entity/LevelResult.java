package com.fenvabex.match3.core.entity;

/**
 * The running result of one level: the judge reads the target and the shots left, and the
 * success screen reads the score, stars and rewards.
 */
public final class LevelResult {
    public int level;
    public int score;
    public int moveLimit;
    public TargetPair targetPair;
    public int remainingShots;
    public int reflectCount;
    public int challengeScore;
    public int rewardAmount;
    public int firstPassReward;
    public int bonusReward;
    public int newStars;
    public int maxStars;
}
