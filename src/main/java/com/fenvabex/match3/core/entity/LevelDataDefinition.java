/*
 * Serializable configuration of one level: board size, star score thresholds, pass condition,
 * spawn chances, challenge flags and per-cell layer data, filled through setters and read through
 * getters. Per-cell data lives in dataMap, keyed first by GridPoint2 cell and then by layer name,
 * and getContext, getLayerValue and hasLayer read it. Getters hand out the stored maps, lists and
 * arrays themselves, and setters keep the caller's objects, so a change made on either side shows
 * through. elementChance, partnerMap and dataMap start as empty maps; every other object field is
 * null until its setter runs.
 */
package com.fenvabex.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelDataDefinition implements Serializable {
  /**
   * Fixed version id for Java serialization of this class.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Values for fromScreen, which holds FROM_LEVEL_SCREEN when never set.
   */
  public static final int FROM_LEVEL_SCREEN = 0;
  public static final int FROM_BUILD_SCREEN = 1;

  private int level;
  private int loop;
  private int fromScreen = FROM_LEVEL_SCREEN;

  private int sizeX, sizeY;

  private int[] starScores;

  private PassCondition passCondition;

  private boolean winStreak;
  private int winStreakLevels;

  private int bossAvgJumpRows;
  private int badBubbleCount;
  private Map<String, String> badBubbleContext;

  private List<String> layerNames;
  private boolean unlimitedLife;
  private boolean dailyChallenge;
  private boolean weekChallenge;
  private boolean haveFeatherElement;
  private boolean haveSoapElement;

  private int preAddMoves;

  /**
   * Starts empty so lookups work before setElementChance is called; that setter replaces this map
   * rather than merging into it.
   */
  private Map<String, Integer> elementChance = new HashMap<>();

  private RowCount babyChance;
  private RowCount helperChance;

  private Map<String, Integer> partnerMap = new HashMap<>();

  /**
   * Lookups build a fresh GridPoint2 each time, which finds the entry because libGDX GridPoint2
   * compares and hashes by x and y.
   */
  private Map<GridPoint2, Map<String, String>> dataMap = new HashMap<>();

  private List<String> seqsList;

  public RowCount getBabyChance() {
    return babyChance;
  }

  public Map<String, String> getBadBubbleContext() {
    return badBubbleContext;
  }

  public int getBadBubbleCount() {
    return badBubbleCount;
  }

  public int getBossAvgJumpRows() {
    return bossAvgJumpRows;
  }

  /**
   * Returns null when the cell has no entry in dataMap.
   */
  public Map<String, String> getContext(int x, int y) {
    return dataMap.get(new GridPoint2(x, y));
  }

  public Map<GridPoint2, Map<String, String>> getDataMap() {
    return dataMap;
  }

  public Map<String, Integer> getElementChance() {
    return elementChance;
  }

  public int getFromScreen() {
    return fromScreen;
  }

  public RowCount getHelperChance() {
    return helperChance;
  }

  public List<String> getLayerNames() {
    return layerNames;
  }

  /**
   * Returns null both when the cell is absent and when the cell lacks that layer, so callers
   * cannot tell the two apart; for example (2,4,"bubble") with no (2,4) entry gives null.
   */
  public String getLayerValue(int x, int y, String layerName) {
    Map<String, String> m = dataMap.get(new GridPoint2(x, y));
    if(m != null) {
      return m.get(layerName);
    } else {
      return null;
    }
  }

  public int getLevel() {
    return level;
  }

  public int getLoop() {
    return loop;
  }

  public Map<String, Integer> getPartnerMap() {
    return partnerMap;
  }

  public PassCondition getPassCondition() {
    return passCondition;
  }

  public int getPreAddMoves() {
    return preAddMoves;
  }

  public List<String> getSeqsList() {
    return seqsList;
  }

  public int getSizeX() {
    return sizeX;
  }

  public int getSizeY() {
    return sizeY;
  }

  public int[] getStarScores() {
    return starScores;
  }

  public int getWinStreakLevels() {
    return winStreakLevels;
  }

  /**
   * Needs setLayerNames first; while layerNames is still null this throws NullPointerException.
   */
  public boolean hasLayer(String layerName) {
    return layerNames.contains(layerName);
  }

  public boolean isDailyChallenge() {
    return dailyChallenge;
  }

  public boolean isHaveFeatherElement() {
    return haveFeatherElement;
  }

  public boolean isHaveSoapElement() {
    return haveSoapElement;
  }

  public boolean isUnlimitedLife() {
    return unlimitedLife;
  }

  public boolean isWeekChallenge() {
    return weekChallenge;
  }

  public boolean isWinStreak() {
    return winStreak;
  }

  public void setBabyChance(RowCount babyChance) {
    this.babyChance = babyChance;
  }

  public void setBadBubbleContext(Map<String, String> badBubbleContext) {
    this.badBubbleContext = badBubbleContext;
  }

  public void setBadBubbleCount(int badBubbleCount) {
    this.badBubbleCount = badBubbleCount;
  }

  public void setBossAvgJumpRows(int bossAvgJumpRows) {
    this.bossAvgJumpRows = bossAvgJumpRows;
  }

  public void setDailyChallenge(boolean dailyChallenge) {
    this.dailyChallenge = dailyChallenge;
  }

  /**
   * Replaces the initial empty map; passing null makes getContext and getLayerValue throw
   * NullPointerException.
   */
  public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
    this.dataMap = dataMap;
  }

  public void setElementChance(Map<String, Integer> elementChance) {
    this.elementChance = elementChance;
  }

  public void setFromScreen(int fromScreen) {
    this.fromScreen = fromScreen;
  }

  public void setHaveFeatherElement(boolean haveFeatherElement) {
    this.haveFeatherElement = haveFeatherElement;
  }

  public void setHaveSoapElement(boolean haveSoapElement) {
    this.haveSoapElement = haveSoapElement;
  }

  public void setHelperChance(RowCount helperChance) {
    this.helperChance = helperChance;
  }

  public void setLayerNames(List<String> layerNames) {
    this.layerNames = layerNames;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setLoop(int loop) {
    this.loop = loop;
  }

  public void setPartnerMap(Map<String, Integer> partnerMap) {
    this.partnerMap = partnerMap;
  }

  public void setPassCondition(PassCondition passCondition) {
    this.passCondition = passCondition;
  }

  public void setPreAddMoves(int preAddMoves) {
    this.preAddMoves = preAddMoves;
  }

  public void setSeqsList(List<String> seqsList) {
    this.seqsList = seqsList;
  }

  public void setSizeX(int sizeX) {
    this.sizeX = sizeX;
  }

  public void setSizeY(int sizeY) {
    this.sizeY = sizeY;
  }

  public void setStarScores(int[] starScores) {
    this.starScores = starScores;
  }

  public void setUnlimitedLife(boolean unlimitedLife) {
    this.unlimitedLife = unlimitedLife;
  }

  public void setWeekChallenge(boolean weekChallenge) {
    this.weekChallenge = weekChallenge;
  }

  public void setWinStreak(boolean winStreak) {
    this.winStreak = winStreak;
  }

  public void setWinStreakLevels(int winStreakLevels) {
    this.winStreakLevels = winStreakLevels;
  }

}
