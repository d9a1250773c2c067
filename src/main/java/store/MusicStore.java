/*
 * Builds actions from action definitions loaded in the shared asset context. Each getAction call
 * looks the definition up by name and builds a new Action from it. dispose only empties the musics
 * map.
 */
package store;

import app.asset.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Disposable;
import com.fenvabex.common.uiediter.entry.ActionDefine;
import kotlin.jvm.internal.GameHelpers;

import java.util.HashMap;

public final class MusicStore implements Disposable {
    public HashMap<String, ActionDefine> musics;

    /**
     * The named action (action/<category>/<Name>.xml) built anew, to add to an actor.
     */
    public Action getAction(String name) {
        ActionDefine define = GameAssets.getInstance().context.get(ActionDefine.class, name);
        return GameHelpers.build(define.copy(), null);
    }

    @Override
    public void dispose() {
        musics.clear();
    }
}
