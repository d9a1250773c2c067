/*
 * Builds a libGDX TiledMap from a TMX root element that has already been parsed, so callers such
 * as EncodedTmxLoader can supply the XML from any source. parseMap copies the map attributes into
 * the map properties and into the loader's inherited size fields, and builds each tileset with
 * untextured static tiles and their animations. It then walks the remaining root children in order
 * to add tile layers, object groups and image layers. Tileset elements are removed from the root
 * as they are read, so the call changes the element it is given.
 */
package app.core;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.tiles.AnimatedTiledMapTile;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

import java.util.Iterator;

public class TmxMapParser extends TmxMapLoader {
    public TmxMapParser(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * Textures are never loaded: tiles carry a null region and image layers keep only the image
     * path, so the map holds only layout and properties.
     */
    public final TiledMap parseMap(XmlReader.Element root, Parameters parameter, FileHandle tmxFile) {
        /*
         * builds a TiledMap from the parsed map element
         */
        TiledMap map = new TiledMap();

        // These inherited flags are read later, for object loading and for tile offsets. With no
        // parameters, objects stay in pixel space and Y is flipped.
        if (parameter != null) {
            convertObjectToTileSpace = parameter.convertObjectToTileSpace;
            flipY = parameter.flipY;
        } else {
            convertObjectToTileSpace = false;
            flipY = true;
        }

        // Missing numeric attributes fall back to 0 and missing text attributes to null. The null
        // ones are left out of the map properties below.
        String mapOrientation = root.getAttribute("orientation", null);
        int mapWidth = root.getIntAttribute("width", 0);
        int mapHeight = root.getIntAttribute("height", 0);
        int tileWidth = root.getIntAttribute("tilewidth", 0);
        int tileHeight = root.getIntAttribute("tileheight", 0);
        int hexSideLength = root.getIntAttribute("hexsidelength", 0);
        String staggerAxis = root.getAttribute("staggeraxis", null);
        String staggerIndex = root.getAttribute("staggerindex", null);
        String mapBackgroundColor = root.getAttribute("backgroundcolor", null);

        MapProperties mapProperties = map.getProperties();

        if (mapOrientation != null) {
            mapProperties.put("orientation", mapOrientation);
        }
        mapProperties.put("width", Integer.valueOf(mapWidth));
        mapProperties.put("height", Integer.valueOf(mapHeight));
        mapProperties.put("tilewidth", Integer.valueOf(tileWidth));
        mapProperties.put("tileheight", Integer.valueOf(tileHeight));
        mapProperties.put("hexsidelength", Integer.valueOf(hexSideLength));
        if (staggerAxis != null) {
            mapProperties.put("staggeraxis", staggerAxis);
        }
        if (staggerIndex != null) {
            mapProperties.put("staggerindex", staggerIndex);
        }
        if (mapBackgroundColor != null) {
            mapProperties.put("backgroundcolor", mapBackgroundColor);
        }

        // Pixel size is the tile count times the tile size: 10 by 8 tiles of 32 by 16 pixels give
        // 320 by 128.
        mapTileWidth = tileWidth;
        mapTileHeight = tileHeight;
        mapWidthInPixels = mapWidth * tileWidth;
        mapHeightInPixels = mapHeight * tileHeight;

        // Staggered rows overlap by half a tile. With the numbers above, width becomes 320 + 16 =
        // 336 and height 128 / 2 + 8 = 72. A single-row map keeps the plain size.
        if (mapOrientation != null && "staggered".equals(mapOrientation)) {
            if (mapHeight > 1) {
                mapWidthInPixels += tileWidth / 2;
                mapHeightInPixels = mapHeightInPixels / 2 + tileHeight / 2;
            }
        }


        XmlReader.Element properties = root.getChildByName("properties");
        if (properties != null) {
            // Custom map properties are loaded after the fixed attributes, so a property named
            // like width replaces the value stored above.
            loadProperties(map.getProperties(), properties);
        }
        // The loop walks this separate array, so removing each element from root at the end of an
        // iteration does not skip later tilesets.
        Array<XmlReader.Element> tilesets = root.getChildrenByName("tileset");
        for (XmlReader.Element element : tilesets) {

            if (element.getName().equals("tileset")) {
                String name = element.get("name", null);
                // firstgid defaults to 1 and is the global id of the tileset's first local tile.
                int firstgid = element.getIntAttribute("firstgid", 1);
                String source = element.getAttribute("source", null);

                // an external tileset is read from its own file
                XmlReader.Element tileset = element;
                if (source != null) {
                    // An external tileset is resolved relative to the map file and read as plain
                    // XML, without decoding. Its own name replaces the one on the reference, and a
                    // parse failure becomes a GdxRuntimeException.
                    FileHandle tsj = getRelativeFileHandle(tmxFile, source);
                    try {
                        tileset = xml.parse(tsj);
                        name = tileset.get("name", null);
                    } catch (SerializationException e) {
                        throw new GdxRuntimeException("Error parsing external tileset.");
                    }
                }

                int offsetX = 0;
                int offsetY = 0;

                // The tileoffset shifts every tile of this set; both axes default to 0.
                XmlReader.Element tileOffset = tileset.getChildByName("tileoffset");
                if (tileOffset != null) {
                    offsetX = tileOffset.getIntAttribute("x", 0);
                    offsetY = tileOffset.getIntAttribute("y", 0);
                }

                TiledMapTileSet tiledMapTileSet = new TiledMapTileSet();
                tiledMapTileSet.setName(name);
                tiledMapTileSet.getProperties().put("firstgid", Integer.valueOf(firstgid));

                // First pass: one untextured static tile per tile element, keyed by global id. For
                // example, local id 3 with firstgid 10 gives 13. An element without an id makes
                // getIntAttribute throw.
                Array<XmlReader.Element> tileElements = tileset.getChildrenByName("tile");
                for (XmlReader.Element tileElement : tileElements) {
                    int localtid = tileElement.getIntAttribute("id");
                    int gid = localtid + firstgid;
                    TiledMapTile tile = new StaticTiledMapTile((TextureRegion) null);
                    tile.setId(gid);
                    tile.setOffsetX(offsetX);
                    // With flipY the Y axis points the other way, so the sign of the offset is
                    // inverted.
                    tile.setOffsetY(flipY ? -offsetY : offsetY);
                    tiledMapTileSet.putTile(gid, tile);
                }

                Array<AnimatedTiledMapTile> animatedTiles = new Array<>();

                // The second pass runs only after every static tile exists, because animation
                // frames may name tiles that are listed later in the set.
                for (XmlReader.Element tileElement : tileElements) {
                    int localtid = tileElement.getIntAttribute("id", 0);
                    int gid = localtid + firstgid;
                    TiledMapTile tile = tiledMapTileSet.getTile(gid);
                    if (tile != null) {
                        XmlReader.Element animationElement = tileElement.getChildByName("animation");
                        if (animationElement != null) {
                            Array<StaticTiledMapTile> staticTiles = new Array<>();
                            IntArray intervals = new IntArray();
                            for (XmlReader.Element frameElement : animationElement.getChildrenByName("frame")) {
                                // Frame tileid is local, so firstgid is added. The lookup still
                                // finds static tiles, because the animated replacements are not
                                // stored yet.
                                staticTiles.add((StaticTiledMapTile) tiledMapTileSet.getTile(firstgid + frameElement.getIntAttribute("tileid")));
                                intervals.add(frameElement.getIntAttribute("duration"));
                            }
                            AnimatedTiledMapTile animatedTile = new AnimatedTiledMapTile(intervals, staticTiles);
                            // The animated tile takes over the static tile's id. tile now points
                            // to it, so terrain, probability and properties land on the animated
                            // tile.
                            animatedTile.setId(tile.getId());
                            animatedTiles.add(animatedTile);
                            tile = animatedTile;
                        }

                        String terrain = tileElement.getAttribute("terrain", null);
                        if (terrain != null) {
                            tile.getProperties().put("terrain", terrain);
                        }
                        String probability = tileElement.getAttribute("probability", null);
                        if (probability != null) {
                            tile.getProperties().put("probability", probability);
                        }
                        XmlReader.Element properties1 = tileElement.getChildByName("properties");
                        if (properties1 != null) {
                            loadProperties(tile.getProperties(), properties1);
                        }
                    }

                }

                // Animated tiles are stored only now, after no frame lookup needs the static
                // tiles, and they replace the static tiles with the same id.
                Iterator iterator = animatedTiles.iterator();

                while (iterator.hasNext()) {
                    AnimatedTiledMapTile tile = (AnimatedTiledMapTile) iterator.next();
                    tiledMapTileSet.putTile(tile.getId(), tile);
                }

                XmlReader.Element properties1 = tileset.getChildByName("properties");
                if (properties1 != null) {
                    loadProperties(tiledMapTileSet.getProperties(), properties1);
                }

                map.getTileSets().addTileSet(tiledMapTileSet);
            }

            // After the loop the root has no tileset children, which also lowers the child count
            // read just below.
            root.removeChild(element);
        }

        // Children are visited in document order, so layers are added in the order they appear in
        // the file.
        int i = 0, n = root.getChildCount();
        while (i < n) {
            XmlReader.Element element = root.getChild(i);
            MapLayers parent = map.getLayers();
            String name = element.getName();
            // A group element and every layer nested in it are ignored.
            if (name.equals("group")) {
                // group layers are skipped
            } else if (name.equals("layer")) {
                loadTileLayer(map, parent, element);
            } else if (name.equals("objectgroup")) {
                loadObjectGroup(map, parent, element);
            } else if (name.equals("imagelayer") && element.getName().equals("imagelayer")) {
                float x;
                float y;
                // offsetx and offsety take precedence over x and y. Absent values read as 0, and
                // text that is not a number makes parseFloat throw NumberFormatException.
                if (element.hasAttribute("offsetx")) {
                    x = Float.parseFloat(element.getAttribute("offsetx", "0"));
                } else {
                    x = Float.parseFloat(element.getAttribute("x", "0"));
                }
                if (element.hasAttribute("offsety")) {
                    y = Float.parseFloat(element.getAttribute("offsety", "0"));
                } else {
                    y = Float.parseFloat(element.getAttribute("y", "0"));
                }

                String source = null;
                String width = null;
                String height = null;
                XmlReader.Element imageElement = element.getChildByName("image");
                // The image child is optional. When present it needs source, width and height,
                // because getAttribute without a default throws for a missing one. The values stay
                // unparsed strings.
                if (imageElement != null) {
                    source = imageElement.getAttribute("source");
                    width = imageElement.getAttribute("width");
                    height = imageElement.getAttribute("height");
                }

                TmxMapParser.ImageLayer layer = new TmxMapParser.ImageLayer();
                layer.source = source;
                layer.offsetX = x;
                layer.offsetY = y;
                layer.width = width;
                layer.height = height;
                // Fills the common layer fields, such as name, opacity and visibility, from the
                // element.
                this.loadBasicLayerInfo(layer, element);
                XmlReader.Element properties1 = element.getChildByName("properties");
                if (properties1 != null) {
                    loadProperties(layer.getProperties(), properties1);
                }

                parent.add(layer);
            }
            ++i;
        }

        return map;
    }

    /**
     * Image layer record that keeps the raw path and size strings plus the offset, without loading
     * a texture.
     */
    public static final class ImageLayer extends MapLayer {
        public String source;
        public String width;
        public String height;
        public float offsetX;
        public float offsetY;

        /**
         * For source a.png, a size of 64 by 32 and offset 0,0 this gives
         * TiledMapImageLayer{source='a.png', width='64', height='32', offsetx=0.0, offsety=0.0}.
         */
        @Override
        public final String toString() {
            String width = this.width;
            String height = this.height;
            return "TiledMapImageLayer{source='" + this.source + "'" + ", width='" + width + "'" + ", height='" + height + "'" + ", offsetx=" + this.offsetX + ", offsety=" + this.offsetY + "}";
        }
    }
}
