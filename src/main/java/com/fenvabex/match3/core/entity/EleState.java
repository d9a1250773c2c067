/*
 * Grid node for a path search: each node keeps its cell, a parent link, g and h costs, a linked
 * flag, and a map of nodes keyed by cell for neighbour lookup.
 */
package com.fenvabex.match3.core.entity;

import java.util.HashMap;
import java.util.Map;

public final class EleState implements Comparable{
	public final int posX, posY;
	public EleState parent;
	
	public final Map<String, EleState> states;
	public boolean linked;
	public  int hCost;
	public int gCost;
	
	public EleState(int posX, int posY, HashMap<String, EleState> states) {
		this.posX = posX;
		this.posY = posY;
		this.states = states;
		this.linked = false;
	}
	
	/**
	 * Builds the key as x and y joined by a comma, so (3,5) looks up "3,5"; a cell with no node
	 * returns null.
	 */
	public final EleState getState(int posX, int posY) {
		String key = posX + "," + posY;
		return states.get(key);
	}
	
	@Override
	public final int compareTo(Object o) {
		EleState target = (EleState)o;
		if (target != null) {
			int myF = this.gCost + this.hCost;
			int targetF = target.gCost + target.hCost;
			if (myF > targetF) {
				return 1;
			} else if(myF < targetF) {
				return -1;
			}
			return 0;
		}
		return -1;
	}


	@Override
	public final String toString() {
		return "EleState{" +
				"posX=" + posX +
				", posY=" + posY +
				", linked=" + linked +
				", H=" + hCost +
				", G=" + gCost +
				", parent=" + parent +
				'}';
	}
}
