package com.fenvabex.match3.utils;

import static org.junit.Assert.assertEquals;

import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.enums.PassConditionType;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import org.junit.Test;
import testsupport.GdxApp;

/** The shipped levels: one of each goal type as the reader builds it, and the goal list of the map. */
public class LevelSetTest {

    @Test
    public void eachGoalTypeHasALevelAndLevelsTxtNamesTheGoalOfEveryLevel() throws Exception {
        // level, goal, target count, rows once the loop rows are repeated
        Object[][] levels = {
            {1, PassConditionType.allBubbles, 63, 8},
            {4, PassConditionType.findPath, 1, 12},
            {7, PassConditionType.saveBabies, 2, 8},   // "all" counts the baby cells
            {22, PassConditionType.saveBabies, 8, 24}, // 8 babies * 6 rows / 2 a group: 3 more loops of 4
            {10, PassConditionType.wheel, 1, 8},       // "all" counts the rotating boss cells
            {13, PassConditionType.beatBoss, 3, 20},   // (3 + 2) * 4 rows a jump: 2 more loops of 4
        };
        for (Object[] level : levels) {
            LevelDataDefinition data = GdxApp.call(() -> LevelDataReaderAgent.getLevelData((Integer) level[0]));
            assertEquals(level[1], data.getPassCondition().getPassConditionType());
            assertEquals(level[2], data.getPassCondition().getTargetPair().targetCount);
            assertEquals(level[3], data.getSizeY());
        }

        // every level number opens a level file, and levels.txt, read as the map reads it, gives its goal
        HashMap<Integer, PassConditionType> listed = new HashMap<>();
        GdxApp.call(() -> {
            new DelegatingCallback(listed).loadLevelTypes();
            return null;
        });
        HashMap<Path, PassConditionType> goals = new HashMap<>();
        for (int level = 1; level <= 5300; level++) {
            Path file = Paths.get(String.format("map/level_%04d.bat", level)).toRealPath();
            if (!goals.containsKey(file)) {
                int number = level;
                goals.put(file, GdxApp.call(() -> LevelDataReaderAgent.getLevelData(number))
                        .getPassCondition().getPassConditionType());
            }
            assertEquals("level " + level, goals.get(file), listed.getOrDefault(level, PassConditionType.allBubbles));
        }
    }
}
