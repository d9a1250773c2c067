package com.fenvabex.match3.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.PassCondition;
import com.fenvabex.match3.core.enums.PassConditionType;
import org.junit.Test;
import testsupport.GdxApp;

public class LevelDataReaderAgentTest {
    @Test
    public void readsTheFirstLevelFile() throws Exception {
        LevelDataDefinition level = GdxApp.call(() -> LevelDataReaderAgent.getLevelData(1));
        assertEquals(11, level.getSizeX());
        assertArrayEquals(new int[] {1000, 2000, 3000}, level.getStarScores());
        PassCondition pass = level.getPassCondition();
        assertEquals(PassConditionType.allBubbles, pass.getPassConditionType());
        assertEquals(25, pass.getMoveLimit());
        // "bubble:all" counts the occupied cells: three full rows of 11 and three of 10
        assertEquals(63, pass.getTargetPair().targetCount);
        // the top row is row 0: its left cell holds the first colour
        assertEquals("A", level.getContext(0, 0).get("elements"));
    }
}
