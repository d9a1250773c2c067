/*
 * Holds two collision results, an arrive point and an assist point; the no-argument constructor
 * allocates both so callers can fill their fields in place.
 */
package com.fenvabex.match3.core.entity;

public final class CollisionPoints {
	public CollisionPoint arrivePoint;
	public CollisionPoint assistPoint;

	public CollisionPoints() {
		arrivePoint = new CollisionPoint();
		assistPoint = new CollisionPoint();
	}

	@Override
	public final String toString() {
		return "CollisionPoints{" +
				"arrivePoint=" + arrivePoint +
				", assistPoint=" + assistPoint +
				'}';
	}

	// Leaves both points unset.
	public CollisionPoints(int unused) {}
}
