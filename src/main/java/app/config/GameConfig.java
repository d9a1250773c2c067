package app.config;

import com.fenvabex.match3.core.entity.LevelResult;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.JudgeResult;

import app.lifecycle.ShareService;

/**
 * Game-wide settings: the stage size and safe-area insets that VGame works out from the window,
 * the switches the launcher and the debug menu set, and small shared rules.
 */
public final class GameConfig implements ShareService {
    public static String appName = "";
    public static String prefsPrefix = "";
    public static boolean debug;
    public static boolean debugMode;
    public static boolean testMode;
    public static boolean unlockAll;
    public static boolean showLevelNumber;
    public static boolean skipSignCheck;
    public static boolean devRewards;
    public static boolean isQuit;
    public static boolean disposed;
    public static int maxLives = 5;

    /** Window width over height. */
    public static float ratio;
    public static float stageWidth = 720;
    public static float stageHeight = 1280;
    public static float safeLeft;
    public static float safeBottom;
    public static float safeRight;
    public static float safeTop;
    /** The merge game plays in a band 1280 high, centred on the stage: its gap to the stage top. */
    public static float heightOffset;
    /** The merge game's drop area stands on the bottom of that band. */
    public static float boardY;
    /** Height of a room's build popup above the stage bottom. */
    public static float popupY = 100;

    private GameConfig() {
    }

    /** The share service that the Android start hands to LorroLix (kind 5): the game asks nothing of it. */
    public GameConfig(int kind) {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1, dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The level's outcome after a turn: with the target met, shots still left earn the final bonus
     * (reward), none left ends the level (success); short of the target, no shots left is a fail.
     */
    public static JudgeResult judge(LevelResult result) {
        TargetPair target = result.targetPair;
        if (target.clearedCount >= target.targetCount) {
            return result.remainingShots > 0 ? JudgeResult.reward : JudgeResult.success;
        }
        return result.remainingShots > 0 ? JudgeResult.goOn : JudgeResult.fail;
    }
}
