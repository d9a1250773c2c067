/*
 * Defines the eleven grades of merge elements, each with a score, a radius and an image path, and
 * lets callers look up a grade by its number or step from one grade to the next. Both lookups scan
 * values() in declaration order.
 */
package com.fenvabex.merge.core;

public enum ElementType {
    grade1(1, 1, 35, "gameMerge/ele1"),
    grade2(2, 2, 53, "gameMerge/ele2"),
    grade3(3, 3, 74, "gameMerge/ele3"),
    grade4(4, 4, 80, "gameMerge/ele4"),
    grade5(5, 5, 103, "gameMerge/ele5"),
    grade6(6, 6, 134, "gameMerge/ele6"),
    grade7(7, 7, 141, "gameMerge/ele7"),
    grade8(8, 8, 151, "gameMerge/ele8"),
    grade9(9, 9, 175, "gameMerge/ele9"),
    grade10(10, 10, 198, "gameMerge/ele10"),
    /**
     * This last grade alone sets largest; it keeps grade 10's radius of 198 but scores 100 instead
     * of following the score-equals-grade pattern.
     */
    grade11(11, 100, 198, "gameMerge/ele11", true);

    public int grade;
    public int score;
    public float radius;
    public String imageName;

    public boolean largest;

    ElementType(int grade, int score, float radius, String imageName) {
        this(grade, score, radius, imageName, false);
    }

    ElementType(int grade, int score, float radius, String imageName, boolean largest) {
        this.grade = grade;
        this.score = score;
        this.radius = radius;
        this.imageName = imageName;
        this.largest = largest;
    }


    /**
     * Linear scan over values(); a grade with no constant, such as 0 or 12, returns null.
     */
    public static ElementType getElementType(int grade) {
        for (ElementType type : values()) {
            if (type.grade == grade) {
                return type;
            }
        }
        return null;
    }

    /**
     * Looks for the grade one above the given one, so grade3 gives grade4, while grade11 gives
     * null because no grade 12 exists.
     */
    public static ElementType getNextGradeElementType(ElementType type) {
        int grade = type.grade;

        for (ElementType elementType : values()) {
            if (elementType.grade == grade + 1)
                return elementType;
        }
        return null;
    }
}
