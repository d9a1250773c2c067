/*
 * Holds one level's setup: its number, time limit, grid size, a drop sequence with a loop count,
 * layer names, and a chance weight for each element. It also keeps per-cell layer data keyed by
 * GridPoint2. Cell lookups build a new GridPoint2 from x and y, which finds the stored entry
 * because libGDX GridPoint2 compares by its coordinates.
 */
package com.fenvabex.pk.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关卡数据
 */
public class LevelDataDefinition implements Serializable{
	private static final long serialVersionUID = 1L;
	private int level;
	private int timeLimit; 
	private int sizeX;
	private int sizeY;
	private int loop;//序列循环 
	private List<String> seqsList;//按序列掉气泡
	private List<String> layerNames;
	/**
	 * Both maps start empty, but their setters replace the whole reference with the one passed in
	 * and do not copy the entries.
	 */
	private Map<String,Integer> elementChance = new HashMap<String, Integer>();
	private Map<GridPoint2,Map<String, String>> dataMap = new HashMap<GridPoint2, Map<String,String>>();
	public int getLevel() {
		return level;
	}
	public int getSizeX() {
		return sizeX;
	}
	public int getSizeY() {
		return sizeY;
	} 
	public int getLoop() {
		return loop;
	}
	public int getTimeLimit() {
		return timeLimit;
	}
	public List<String> getSeqsList() {
		return seqsList;
	}
	
	public List<String> getLayerNames() {
		return layerNames;
	}
	
	public Map<String, Integer> getElementChance(){
		return this.elementChance;
	} 
	
	public void setElementChance(Map<String, Integer> elementChance) {
		this.elementChance = elementChance;
	}
	public Map<GridPoint2, Map<String, String>> getDataMap() {
		return dataMap;
	}
	/**
	 * Returns the cell's full layer-to-value map, or null when that cell has no entry.
	 */
	public Map<String, String> getContext(int x, int y){
		return dataMap.get(new GridPoint2(x, y));
	}
	
	/**
	 * Looks up the cell first and then the layer. It returns null both when the cell is absent and
	 * when the layer key is absent, so callers cannot tell the two cases apart. For example, (2,
	 * 3, "bubble") reads GridPoint2(2,3) and then key "bubble".
	 */
	public String getLayerValue(int x, int y, String layer) {
		Map<String, String> map = dataMap.get(new GridPoint2(x, y));
		if(map != null) {
			return map.get(layer);
		}
		return null;
	}
	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	} 
	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	} 
	public void setLoop(int loop) {
		this.loop = loop;
	}
	public void setSeqsList(List<String> seqsList) {
		this.seqsList = seqsList;
	}
	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}
	public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
		this.dataMap = dataMap;
	}
}
