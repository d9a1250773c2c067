package animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A frame animation read from animation/<category>/<Name>.xml: the frame duration and the atlas
 * regions of its frames. frames stays null until FrameLoader.loadFrames fills it.
 */
public class Animation2 {
    public float frameDuration;
    public String[] regions;
    public TextureRegion[] frames;
}
