/*
 * Mutable record of one collision result: the element hit, the contact point, its distance, the
 * grid position and a tangent vector, all filled in by callers.
 */
package com.fenvabex.match3.core.entity;

import app.context.Element;
import com.badlogic.gdx.math.Vector2;

public final class CollisionPoint {
	public Element element;
	public Vector2 point;
	public float distance;
	public ElementPosition position;

	public Vector2 tangent;

	@Override
	public final String toString() {
		return "CollisionPoint{" +
				"element=" + element +
				", point=" + point +
				", distance=" + distance +
				'}';
	}
}
