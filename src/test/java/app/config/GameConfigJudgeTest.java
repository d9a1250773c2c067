/*
 * Checks GameConfig.judge's outcome from a level result's cleared count against its target and its
 * remaining shots.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import com.fenvabex.match3.core.entity.LevelResult;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.JudgeResult;
import org.junit.Test;

public class GameConfigJudgeTest {
    private static JudgeResult judge(int cleared, int target, int shotsLeft) {
        LevelResult result = new LevelResult();
        result.targetPair = new TargetPair("bubble", target);
        result.targetPair.clearedCount = cleared;
        result.remainingShots = shotsLeft;
        return GameConfig.judge(result);
    }

    @Test
    public void targetAndShotsDecideTheOutcome() {
        // Short of the target, a shot left means goOn and none means fail.
        assertEquals(JudgeResult.goOn, judge(3, 5, 1));
        assertEquals(JudgeResult.fail, judge(4, 5, 0));
        // Target met with shots to spare gives reward; met with none left gives success.
        assertEquals(JudgeResult.reward, judge(5, 5, 2));
        assertEquals(JudgeResult.success, judge(5, 5, 0));
        // a board with nothing left to clear (allBubbles counts the occupied cells as the target)
        assertEquals(JudgeResult.success, judge(0, 0, 0));
    }
}
