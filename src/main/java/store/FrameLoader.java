/*
 * Builds frame animations once per name and caches them. cache keeps each Animation2 definition
 * fetched from the asset context, and paths keeps the Animation built from its frames, so repeated
 * calls share one Animation.
 */
package store;

import animation.Animation2;
import app.asset.GameAssets;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

/**
 * Frame animations by name ("animation_element/switchOpen"): cache keeps the definitions, paths
 * the animations built over their frames.
 */
public class FrameLoader implements Disposable {
    public HashMap<String, Animation2> cache;
    public HashMap<String, Animation<TextureRegion>> paths;

    public Animation<TextureRegion> getAnimation(String name) {
        Animation<TextureRegion> animation = paths.get(name);
        if (animation == null) {
            Animation2 data = cache.get(name);
            if (data == null) {
                data = GameAssets.getInstance().context.get(Animation2.class, name);
                cache.put(name, data);
            }
            // Frames are loaded only when the definition has none yet, and they stay on it for
            // later builds.
            if (data.frames == null) {
                data.frames = app.graphics.FrameLoader.loadFrames(data);
            }
            animation = new Animation<>(data.frameDuration, data.frames);
            paths.put(name, animation);
        }
        return animation;
    }

    @Override
    public void dispose() {
        // Clears only the maps; the next getAnimation for a name fetches and builds it again.
        cache.clear();
        paths.clear();
    }
}
