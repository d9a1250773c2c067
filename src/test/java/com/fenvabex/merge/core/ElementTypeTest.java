/*
 * Walks the merge grades from 1 up to 11 and checks that only the last is the largest, scores 100,
 * and has no next grade or grade 12 after it.
 */
package com.fenvabex.merge.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ElementTypeTest {
    @Test
    public void equalGradesMergeUpOneGradeUntilTheLargestWhichScores100() {
        ElementType type = ElementType.getElementType(1);
        // Ten steps from grade 1; before each step the current grade must not be the largest.
        for (int grade = 2; grade <= 11; grade++) {
            assertFalse(type.largest);
            type = ElementType.getNextGradeElementType(type);
            assertEquals(grade, type.grade);
        }
        assertTrue(type.largest);
        assertEquals(100, type.score);
        assertNull(ElementType.getNextGradeElementType(type));
        assertNull(ElementType.getElementType(12));
    }
}
