/*
 * Turns an animation's list of region entries into atlas regions looked up in the shared
 * GameAssets cache, one per frame and in the same order.
 */
package app.graphics;

import animation.Animation2;
import app.asset.GameAssets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FrameLoader {

    /**
     * The atlas regions of the animation's frames, in order.
     */
    public static TextureRegion[] loadFrames(Animation2 animation) {
        TextureRegion[] frames = new TextureRegion[animation.regions.length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = GameAssets.getInstance().stringCache.getRegion(animation.regions[i]);
        }
        return frames;
    }
}
