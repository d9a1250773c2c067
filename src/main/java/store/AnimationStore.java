package store;

import app.asset.GameAssets;
import app.ui.widgets.SpineActor;
import collection.SynchronizedMap;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import spine.data.SpineAssetData;

/**
 * Spine skeletons by name ("game/helper" is spine/game/helper.skel), from the skeleton data
 * loaded under that name.
 */
public class AnimationStore implements Disposable {
    public SynchronizedMap<String, SkeletonData> syncMap;
    public ObjectMap<String, SkeletonData> dataCache;
    public ObjectMap<String, Skeleton> nameCache;

    /**
     * A new skeleton of the named data, for one actor to pose and draw.
     */
    public Skeleton get(String name) {
        // Read from the loaded asset each time: a screen's skeletons are unloaded when it is left
        // and loaded anew when it is entered again.
        return new Skeleton(GameAssets.getInstance().context.get(SpineAssetData.class, name).skeletonData);
    }

    public SpineActor create(String name, float scale) {
        return new SpineActor(get(name), scale, new SkeletonRenderer());
    }

    @Override
    public void dispose() {
        dataCache.clear();
        nameCache.clear();
    }
}
