/*
 * Loads Tiled maps stored in encoded form. Each requested .tmx name is swapped for a .bat file,
 * whose bytes are XOR-decoded with the cache key, read as UTF-8 XML and handed to the inherited
 * parseMap.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TiledMap;

import app.asset.GameAssets;

public final class EncodedTmxLoader extends TmxMapParser {
    @Override
    public final TiledMap load(String filename, Parameters parameter) {
        FileHandle fh = this.resolve(filename.replace(".tmx", ".bat"));
        String key = GameAssets.cacheKey;

        String code;
        try {
            byte[] barr = fh.readBytes();

            int i;
            for(i = 0; i < barr.length; i++) {
                // The compound assignment narrows the result to a byte, so only the low 8 bits of
                // the key string's hash code affect each byte.
                barr[i] ^= key.hashCode();
            }

            code = new String(barr, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Gdx.app.log("StringEncoder", "decodeToString()- error,file=" + fh, e);
            code = null;
        }

        // The parsed root is kept on the loader and is then changed by parseMap, which removes its
        // tileset children.
        this.root = this.xml.parse(code);
        return this.parseMap(this.root, parameter, fh);
    }

    public EncodedTmxLoader(FileHandleResolver resolver) {
        super(resolver);
    }
}
