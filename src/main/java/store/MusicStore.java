package store;

import com.badlogic.gdx.utils.Disposable;
import com.fenvabex.common.uiediter.entry.ActionDefine;

import java.util.HashMap;

public final class MusicStore implements Disposable {
    public HashMap<String, ActionDefine> musics;

    @Override
    public void dispose() {
        musics.clear();
    }
}
