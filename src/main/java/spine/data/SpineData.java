/*
 * Holds a Spine atlas, its JSON file and the parsed skeleton data; toString prints the atlas and
 * file but leaves out the skeleton data.
 */
package spine.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.esotericsoftware.spine.SkeletonData;

public class SpineData {
    public TextureAtlas atlas;
    public FileHandle jsonFile;
    public SkeletonData skeletonData;

    @Override
    public final String toString() {
        return "SpineData [atlas=" + this.atlas + ", jsonFile=" + this.jsonFile + "]";
    }
}
