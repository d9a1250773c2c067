/*
 * Goal of clearing a number of items of one type; type is fixed, while targetCount and
 * clearedCount can change, clearedCount starting at 0.
 */
package com.fenvabex.match3.core.entity;

public final class TargetPair {
  public final String type;
  public int targetCount;
  public int clearedCount;

  public TargetPair(String type, int total) {
    this.type = type;
    this.targetCount = total;
    this.clearedCount = 0;
  }

  @Override
  public final String toString() {
    return "TargetPair{" +
        ", type='" + type + '\'' +
        ", targetCount=" + targetCount +
        '}';
  }
}
