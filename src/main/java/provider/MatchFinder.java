package provider;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Finds the region a lookup name stands for; null when there is none.
 */
public interface MatchFinder {
    TextureRegion getRegion(String name);
}
