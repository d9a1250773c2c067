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
 * Spine skeletons by name ("game/helper" is spine/game/helper.skel): the skeleton data once per
 * name, and a skeleton per name that new actors copy.
 */
public class AnimationStore implements Disposable {
    public SynchronizedMap<String, SkeletonData> syncMap;
    public ObjectMap<String, SkeletonData> dataCache;
    public ObjectMap<String, Skeleton> nameCache;

    /**
     * A new skeleton of the named data, for one actor to pose and draw.
     */
    public Skeleton get(String name) {
        SkeletonData data = dataCache.get(name);
        if (data == null) {
            data = ((SpineAssetData) GameAssets.getInstance().context.get(SpineAssetData.class, name)).skeletonData;
            dataCache.put(name, data);
        }
        return new Skeleton(data);
    }

    public SpineActor create(String name, float scale) {
        Skeleton skeleton = nameCache.get(name);
        if (skeleton == null) {
            skeleton = get(name);
            nameCache.put(name, skeleton);
        }
        return new SpineActor(skeleton, scale, new SkeletonRenderer());
    }

    @Override
    public void dispose() {
        dataCache.clear();
        nameCache.clear();
    }
}
