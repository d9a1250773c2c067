/*
 * Poolable pair of grid cell and pixel coordinates for one element.
 */
package com.fenvabex.match3.core.entity;

import com.badlogic.gdx.utils.Pool;

public final class ElementPosition implements Pool.Poolable {
	public int gridX , gridY;
	public float pixelX, pixelY;

	/**
	 * The argument order is pixel coordinates first, then grid cell.
	 */
	public ElementPosition(float pixelX, float pixelY, int posX, int posY) {
		this.gridX = posX;
		this.gridY = posY;
		this.pixelX = pixelX;
		this.pixelY = pixelY;
	}

	@Override
	public final void reset() {
		gridX = 0;
		gridY = 0;
		pixelX = 0;
		pixelY = 0;
	}

	@Override
	public final String toString() {
		return "ElementPosition [posX=" + this.gridX + ", posY=" + this.gridY + ", x=" + this.pixelX + ", y=" + this.pixelY + "]";
	}
}
