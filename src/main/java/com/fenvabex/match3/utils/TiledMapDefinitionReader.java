/*
 * Loads a TMX map with EncodedTmxLoader, from mapPath through resolver, and turns it into a
 * TiledMapDefinition in one pass. buildDefinition builds a tile-id-to-type table from three tile
 * sets and takes the board size from the elements layer. It then collects layer names and map
 * properties, and reads a fixed list of eighteen data layers. Cell values are regrouped per grid
 * point, so each board point maps to a table from layer name to type. Intermediate results are
 * also left in the public fields and reflect the latest call.
 */
package com.fenvabex.match3.utils;

import app.core.EncodedTmxLoader;
import app.tasks.TimeFormat;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.entities.TiledMapDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TiledMapDefinitionReader {
    
    /**
     * mapPath and resolver must be set before buildDefinition, which passes them to the loader;
     * the other fields are filled by that call.
     */
    public String mapPath;
    public TiledMap tiledMap;
    public HashMap typeMap;
    public HashMap propertyMap;
    public int width;
    public int height;
    public ArrayList layerNames;
    public FileHandleResolver resolver;
    
    public TiledMapDefinitionReader() {
    }
    
    public final TiledMapDefinition buildDefinition(){
        
        TmxMapLoader.Parameters tmxParams = new TmxMapLoader.Parameters();
        // Each call loads the map afresh and replaces tiledMap.
        tiledMap = new EncodedTmxLoader(resolver).load(mapPath, tmxParams);
        
        TiledMapTileSets tss = tiledMap.getTileSets();
        
        // Ids from the three sets share one table; when an id repeats, the set later in the list
        // wins.
        HashMap typeMap = new HashMap<>();
        
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add("elements");
        itemList.add("magics");
        itemList.add("numbers");
        
        if(itemList.size()>0){
            ArrayList<String> strs = itemList;
            for(String str: strs){
                TiledMapTileSet ts = tss.getTileSet(str);
                if(ts!=null){
                    for (TiledMapTile tile : ts) {
                        MapProperties properties = tile.getProperties();
                        Object type = properties.get("type");
                        if(type!=null){
                            int id = tile.getId();
                            typeMap.put(id, type.toString());
                        }
                    }
                }
            }//end-strs
        }//end-if-itemList
        
        this.typeMap = typeMap;
        
    //init-mapSize
        TiledMapTileLayer elementsLayer = (TiledMapTileLayer)tiledMap.getLayers().get("elements");
        // The elements layer fixes the board size for every data layer. It must exist as a tile
        // layer, or this throws.
        width = elementsLayer.getWidth();
        height = elementsLayer.getHeight();
        
        TiledMapDefinition mapDefinition = new TiledMapDefinition();
        
        mapDefinition.setSizeX(width);
        mapDefinition.setSizeY(height);
        
        // initLayerNames
        ArrayList<String> layerNameList = new ArrayList<>();
        for (MapLayer layer : tiledMap.getLayers()) {
            layerNameList.add(layer.getName());
        }
        // The list keeps every layer in map order, including layers outside the data list below.
        layerNames = layerNameList;
        
        // initPropertyMap
        HashMap<String, String> propertyMap = new HashMap<>();
        MapProperties properties = tiledMap.getProperties();
        Iterator<String> keys = properties.getKeys();
        while(keys.hasNext()){
            String key = keys.next();
            Object objValue = properties.get(key);
            // Values are stored as toString text, so numbers and booleans become strings.
            String strValue = objValue.toString();
            propertyMap.put(key, strValue);
        }
        this.propertyMap = propertyMap;
        
        mapDefinition.setLayerNames(layerNames);
        mapDefinition.setPropertyMap(this.propertyMap);
        
        // init data
        ArrayList<String> dataLayerNames = new ArrayList<>();
        // Only the layers in this list are read into the data map. Any other layer in the file
        // appears in layerNames but gives no cell values.
        dataLayerNames.add("elements");
        dataLayerNames.add("magics");
        dataLayerNames.add("frozens");
        dataLayerNames.add("coverings");
        dataLayerNames.add("switchs");
        dataLayerNames.add("masks");
        dataLayerNames.add("flyings");
        dataLayerNames.add("locks");
        dataLayerNames.add("helpers");
        dataLayerNames.add("producers");
        dataLayerNames.add("wings");
        dataLayerNames.add("chameleons");
        dataLayerNames.add("numbers");
        dataLayerNames.add("unionCoverings");
        dataLayerNames.add("unionNumbers");
        dataLayerNames.add("dCoverings");
        dataLayerNames.add("converters");
        dataLayerNames.add("seqs");
        
        HashMap dataMap;
        if(dataLayerNames.size() > 0){
            dataMap = new HashMap<>();
            // First pass: for each layer, a map from flipped grid point to type.
            HashMap layerCellValuesMap = new HashMap<>();
            ArrayList<String> layerNames = dataLayerNames;
            for(String layerName : layerNames){
                HashMap cellValuesMap = new HashMap<>();
                MapLayer layer = tiledMap.getLayers().get(layerName);
                TiledMapTileLayer tiledMapTileLayer = (TiledMapTileLayer)layer;
                // A missing layer still gets an empty map below, so the second pass finds an entry
                // for every listed name.
                if(tiledMapTileLayer!=null){
                    for(int j=0; j<height; j++){
                        for(int i=0; i<width; i++){
                            HashMap types = this.typeMap;
                            String value = null;
                            if(types!=null){
                                TiledMapTileLayer.Cell cell = tiledMapTileLayer.getCell(i, j);
                                if(cell!=null){
                                    TiledMapTile tile = cell.getTile();
                                    int id = tile.getId();
                                    value = (String) types.get(id);
                                    if(value==null){
                                        // A tile with no type entry stops the whole build. That
                                        // covers a tile from one of the three sets that lacks the
                                        // property, and any tile from another set.
                                        throw new IllegalStateException(TimeFormat.concat(id, "id =", " not defined!"));
                                    }
                                }
                            }
                            
                            if(value!=null){
                                // Rows flip as y = height-1-j: with a height of 10, j = 0 becomes
                                // y = 9.
                                cellValuesMap.put(new GridPoint2(i, height-1-j), value);
                            }
                            
                        }//end-for-i
                    }//end-for-j
                }
                
                layerCellValuesMap.put(layerName, cellValuesMap);
            }
            
            // Second pass: every point on the width-by-height board gets an entry. Where no layer
            // has a value, that entry is an empty table.
            for(int j=0; j<height; j++){
                for(int i=0; i<width; i++){
                    // GridPoint2 compares by coordinates, so this new point finds values stored
                    // under other instances with the same x and y.
                    GridPoint2 gridPoint2 = new GridPoint2(i, j);
                    HashMap map = new HashMap<>();
                    ArrayList<String> strs = dataLayerNames;
                    for(String str : strs){
                        Map valueMap = (Map) layerCellValuesMap.get(str);
                        if(valueMap!=null){
                            String value = (String) valueMap.get(gridPoint2);
                            if(value!=null){
                                // A point holding tiles in both elements and locks ends up with a
                                // table that has exactly those two keys.
                                map.put(str, value);
                            }
                        }
                    }
                    dataMap.put(gridPoint2, map);
                }
            }
            
        }else{
            dataMap = null;
        }
        
        mapDefinition.setDataMap(dataMap);
        // Image and object layers are not read, so both of their maps are set to null.
        mapDefinition.setImageLayerDataMap(null);
        mapDefinition.setObjectLayerDataMap(null);
        
        return mapDefinition;
    }
    
}
