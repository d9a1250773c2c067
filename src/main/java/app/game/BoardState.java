/*
 * Holds the merge board's item map, actor list, pending list, status flags and config, and reports
 * the highest grade on the board.
 */
package app.game;

import com.google.android.gms.internal.ads.MergeResult;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.GameConfig;

public final class BoardState {
    
    /**
     * The bounds frame a strip 720 units wide centred on the stage: with stageWidth 1080,
     * leftBound = 540 - 360 = 180 and rightBound = 1080 - 180 = 900.
     */
    public static final float leftBound = GameConfig.stageWidth / 2 - 360f,
                rightBound = GameConfig.stageWidth - leftBound,
                boardHeight = GameConfig.stageHeight - GameConfig.heightOffset;
    
    public HashMap itemMap;
    public ArrayList actors;// 类型是PhysicsActor
    public ArrayList pending;
    public boolean enabled, ready;
    public boolean dirty;
    public MergeResult config;

    /**
     * Scans every actor and keeps the largest elementType.grade; an empty list yields 0.
     */
    public final int maxGrade() {

        int max = 0;

        for (PhysicsActor actor : (ArrayList<PhysicsActor>)actors) {

            int grade = actor.elementType.grade;

            if (grade > max) {

                max = grade;
            }
        }
        return max;
    }
}
