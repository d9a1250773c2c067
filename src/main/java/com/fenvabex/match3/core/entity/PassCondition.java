/*
 * Win rule for a level: the condition type, a move limit and a target pair, read and written
 * through plain accessors.
 */
package com.fenvabex.match3.core.entity;

import com.fenvabex.match3.core.enums.PassConditionType;

public class PassCondition {
  /**
   * Package-private, so other classes in this package can read and set these fields without the
   * accessors; moveLimit is 0 until set.
   */
  PassConditionType passConditionType;
  int moveLimit;
  TargetPair targetPair;

  public int getMoveLimit() {
    return moveLimit;
  }

  public PassConditionType getPassConditionType() {
    return passConditionType;
  }

  public TargetPair getTargetPair() {
    return targetPair;
  }

  public void setMoveLimit(int moveLimit) {
    this.moveLimit = moveLimit;
  }

  public void setPassConditionType(PassConditionType passConditionType) {
    this.passConditionType = passConditionType;
  }

  public void setTargetPair(TargetPair targetPair) {
    this.targetPair = targetPair;
  }
}
