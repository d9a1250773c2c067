package p3;

import com.fenvabex.pk.core.bmob.entities.PKInfoUser;
import com.fenvabex.pk.core.entity.LevelDataDefinition;

/**
 * The model of one PK game: the screen that plays it, the level, and the two players.
 */
public final class PKGameModel {
    public final PKGameScreen screen;
    public final LevelDataDefinition levelData;
    public final PKInfoUser me;
    public final PKInfoUser other;

    public PKGameModel(PKGameScreen screen, LevelDataDefinition levelData, PKInfoUser me, PKInfoUser other) {
        this.screen = screen;
        this.levelData = levelData;
        this.me = me;
        this.other = other;
    }
}
