/*
 * Six directions: left, right and four diagonals, with no straight up or down.
 */
package com.fenvabex.match3.core.enums;

public enum Direction {
	left, right, leftTop, leftBottom, rightTop, rightBottom
}
