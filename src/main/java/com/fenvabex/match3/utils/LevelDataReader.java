/*
 * Reads one level from a Tiled TMX file through libGDX's TmxMapLoader and serves it through the
 * overrides of LevelDataReader2. prepare must run first. It loads the map into the shared map
 * field, takes the grid size from the elements layer, and builds the tile-id-to-type table that
 * every cell lookup uses. Layer reads flip rows so that the returned y counts from the bottom. A
 * placed tile whose id has no type fails with IllegalStateException.
 */
package com.fenvabex.match3.utils;

import app.tasks.TimeFormat;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LevelDataReader extends LevelDataReader2 {
    
    TiledMap map;
    Map<Integer,String> mappingMap;
    
    /**
     * Returns the type name for the tile at (x, y), or null when the layer is absent or the cell
     * is empty. A tile whose id is not in the mapping throws rather than being skipped.
     */
    private String getCellValue(TiledMapTileLayer layer, int x, int y, Map<Integer,String> mappingMap){
        if(layer!=null){
            TiledMapTileLayer.Cell cell = layer.getCell(x, y);
            if(cell!=null){
                TiledMapTile tile = cell.getTile();
                int id = tile.getId();
                String type = mappingMap.get(id);
                if(type==null){
                    throw new IllegalStateException(TimeFormat.concat(id, "id =", " not defined!"));
                }
                return type;
            }
        }
        return null;
    }
    
    /**
     * Adds each tile of the set that carries a "type" property, keyed by tile id. Tiles without
     * the property add nothing, and neither does a missing set.
     */
    private void loadMapping(TiledMapTileSet ts, Map<Integer,String> mappingMap){
        if(ts!=null){
            for (TiledMapTile tile : ts) {
                MapProperties properties = tile.getProperties();
                Object type = properties.get("type");
                if(type!=null){
                    mappingMap.put(tile.getId(), type.toString());
                }
            }
        }
    }
    
    /**
     * The three tile sets share one table. If two sets hold the same id, the later put wins, so
     * numbers overrides magics, which overrides elements.
     */
    private Map<Integer,String> loadMappings(){
        TiledMapTileSets tss = map.getTileSets();
        Map<Integer,String> mappingMap = new HashMap<>();
        TiledMapTileSet elements = tss.getTileSet("elements");
        TiledMapTileSet magics = tss.getTileSet("magics");
        TiledMapTileSet numbers = tss.getTileSet("numbers");
        loadMapping(elements, mappingMap);
        loadMapping(magics, mappingMap);
        loadMapping(numbers, mappingMap);
        return mappingMap;
    }
    
    
    
    @Override
    public String getLevelFilePath() {
        // The path is map/level_ followed by num2Str(level) and .tmx; how the number is written is
        // up to num2Str.
        String s = com.badlogic.gdx.backends.android.StringConcat.concat("map/level_", num2Str(level), ".tmx");
        return s;
    }

    @Override
    public Map<String, String> initPropertyMap() {
        Map<String, String> propertyMap = new HashMap<>();
        MapProperties properties = map.getProperties();
        Iterator<String> keys = properties.getKeys();
        while(keys.hasNext()){
            String key = keys.next();
            Object objValue = properties.get(key);
            String strValue = objValue.toString();
            propertyMap.put(key, strValue);
        }
        return propertyMap;
    }

    /**
     * The elements layer sets the board size for every other layer. It must exist and be a tile
     * layer, or this throws.
     */
    public void initWH(){
        MapLayers layers = map.getLayers();
        MapLayer mapLayer = layers.get("elements");
        TiledMapTileLayer tiledLayer = (TiledMapTileLayer)mapLayer;
        setWidth(tiledLayer.getWidth());
        setHeight(tiledLayer.getHeight());
    }

    @Override
    public Map<GridPoint2, String> loadLayerDatas(String layerName) {
        Map<GridPoint2, String> dataMap = new HashMap<>();
        MapLayers layers = map.getLayers();
        MapLayer maplayer = layers.get(layerName);
        TiledMapTileLayer tiledMapTileLayer = (TiledMapTileLayer)maplayer;
        if(tiledMapTileLayer!=null){
            for(int j=0; j<getHeight(); j++){
                for(int i=0; i<getWidth(); i++){
                    String type = getCellValue(tiledMapTileLayer, i, j, mappingMap);
                    if(type!=null){
                        // Row j is flipped: on a board of height 9, j = 0 becomes y = 8 and j = 8
                        // becomes y = 0.
                        dataMap.put(new GridPoint2(i,getHeight()-1-j), type);
                    }
                }//end-for-i
            }//end-for-j
        }
        return dataMap;
    }

    @Override
    public List<String> loadLayerName() {
        List<String> list = new ArrayList<>();
        for (MapLayer layer : map.getLayers()) {
            list.add(layer.getName());
        }
        return list;
    }

    @Override
    public List<String> loadSeqsList() {
        List<String> seqs = new ArrayList<>();
        MapLayers layers = map.getLayers();
        MapLayer maplayer = layers.get("seqs");
        TiledMapTileLayer tiledMapTileLayer = (TiledMapTileLayer)maplayer;
        if(tiledMapTileLayer!=null){
            for(int j=getHeight()-1; j>=0; j--){
                for(int i=0; i<getWidth(); i++){
                    String type = getCellValue(tiledMapTileLayer, i, j, mappingMap);
                    if(type!=null){
                        seqs.add(type);
                    }
                }//end-for-i
            }//end-for-j
        }
        return seqs;
    }

    @Override
    public void prepare() {
        TmxMapLoader.Parameters tmxparams = new TmxMapLoader.Parameters();
        TmxMapLoader tmxMapLoader = new TmxMapLoader();
        map = tmxMapLoader.load(filePath, tmxparams);
        initWH();
        mappingMap = loadMappings();
       
    }
    
}
