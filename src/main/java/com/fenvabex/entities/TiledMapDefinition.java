/*
 * Serializable holder for one level read from a tile map: grid size, per-cell layer values, map
 * properties, layer names and per-layer image and object data. Cell data is a map from GridPoint2
 * to a map from layer name to value, so a cell stores only the layers written to it. getLayerValue
 * and setLayerValue read and write through that map, and getLayerData builds a sparse view of one
 * layer by scanning every cell of the sizeX by sizeY grid. Fields are filled through setters, and
 * dataMap must be set before any cell accessor is used.
 */
package com.fenvabex.entities;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiledMapDefinition implements Serializable {

    /**
     * Fixed so serialized data keeps matching this class while its fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private int level;
    private int sizeX;
    private int sizeY;
    /**
     * Sparse: a cell with no layer values has no entry, and lookups for it return null.
     */
    private Map<GridPoint2, Map<String, String>> dataMap;
    private Map<String, String> propertyMap;
    private List<String> layerNames;
    private Map<String, Map<String, Object>> imageLayerDataMap;
    private Map<String, Map<String, Object>> objectLayerDataMap;


    /**
     * Relies on GridPoint2 equality by x and y, so a fresh point finds the stored cell; returns
     * null for an empty cell.
     */
    public Map<String, String> getContext(int i, int j) {
        return dataMap.get(new GridPoint2(i, j));
    }

    public Map<GridPoint2, Map<String, String>> getDataMap() {
        return dataMap;
    }

    /**
     * Scans the keys for one equal to layer and returns null when none matches.
     */
    public Map<String, Object> getImageLayerData(String layer) {
        for (String k : imageLayerDataMap.keySet()) {
            if (k.equals(layer)) {
                return imageLayerDataMap.get(k);
            }
        }
        return null;
    }

    public Map<String, Map<String, Object>> getImageLayerDataMap() {
        return imageLayerDataMap;
    }

    /**
     * Example: sizeX 3 and sizeY 2 give six lookups; cells outside that grid are never included
     * even if dataMap holds them.
     */
    public Map<GridPoint2, String> getLayerData(String layerName) {
        Map<GridPoint2, String> layerData = new HashMap<GridPoint2, String>();
        for (int h = 0; h < sizeY; h++) {
            for (int w = 0; w < sizeX; w++) {
                String value = getLayerValue(w, h, layerName);
                if (value != null) {
                    layerData.put(new GridPoint2(w, h), value);
                }
            }
        }
        return layerData;
    }

    public List<String> getLayerNames() {
        return layerNames;
    }

    /**
     * Returns null when the cell is empty or has no value for this layer.
     */
    public String getLayerValue(int i, int j, String layerName) {
        String ret = null;
        Map<String, String> context = dataMap.get(new GridPoint2(i, j));
        if (context != null) {
            ret = context.get(layerName);
        }
        return ret;
    }

    public int getLevel() {
        return level;
    }

    public Map<String, Object> getObjectLayerData(String layer) {
        for (String k : objectLayerDataMap.keySet()) {
            if (k.equals(layer)) {
                return objectLayerDataMap.get(k);
            }
        }
        return null;
    }

    public Map<String, Map<String, Object>> getObjectLayerDataMap() {
        return objectLayerDataMap;
    }


    public Map<String, String> getPropertyMap() {
        return propertyMap;
    }

    public int getSizeX() {
        return sizeX;
    }

    public int getSizeY() {
        return sizeY;
    }

    public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
        this.dataMap = dataMap;
    }

    public void setImageLayerDataMap(Map<String, Map<String, Object>> dataMap) {
        this.imageLayerDataMap = dataMap;
    }

    public void setLayerNames(List<String> layerNames) {
        this.layerNames = layerNames;
    }

    /**
     * Creates the cell's layer map on the first write, so later writes to the same cell share it;
     * a repeated layer name overwrites the old value.
     */
    public void setLayerValue(int i, int j, String layerName, String value) {
        GridPoint2 point = new GridPoint2(i, j);
        Map<String, String> context = dataMap.get(point);
        if (context == null) {
            context = new HashMap<String, String>();
            dataMap.put(point, context);
        }
        context.put(layerName, value);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setObjectLayerDataMap(Map<String, Map<String, Object>> objectLayerDataMap) {
        this.objectLayerDataMap = objectLayerDataMap;
    }


    public void setPropertyMap(Map<String, String> propertyMap) {
        this.propertyMap = propertyMap;
    }

    public void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }

    public void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }

    @Override
    public String toString() {
        // Leaves out imageLayerDataMap and objectLayerDataMap.
        return "LevelDataDefinition{" +
                "level=" + level +
                ", sizeX=" + sizeX +
                ", sizeY=" + sizeY +
                ", dataMap=" + dataMap +
                ", propertyMap=" + propertyMap +
                ", layerNames=" + layerNames +
                '}';
    }

}
