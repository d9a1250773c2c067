/*
 * Names six directions: two horizontal and four diagonal, with no straight up or down.
 */
package com.fenvabex.pk.core.enums;

public enum Direction {
	left,right,
	leftTop,leftBottom,
	rightTop, rightBottom
}
