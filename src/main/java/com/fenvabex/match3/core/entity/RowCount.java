/*
 * Mutable pair of a row value and a count; both start at 0.
 */
package com.fenvabex.match3.core.entity;

/**
 * 行号与个数
 */
public final class RowCount {
  public int rows;
  public int count;

  @Override
  public final String toString() {
    return "RowCount{" +
        "rows=" + rows +
        ", count=" + count +
        '}';
  }
}
