/*
 * Maps a pass-condition type to image asset paths: a state image for the level map and a game-type
 * image for a condition.
 */
package com.fenvabex.match3.utils;

import com.fenvabex.match3.core.entity.PassCondition;
import com.fenvabex.match3.core.enums.PassConditionType;

public final class PassConditionResources {
    
    public static String getStateImagePath(PassConditionType type) {
        // This default covers every type without a case; allBubbles, for example, gives
        // map/stateCurrent1. beatBoss is the last case, so it needs no break.
        String path = "map/stateCurrent1";
        switch(type) {
            case saveBabies:
                path = "map/stateCurrent2";
                break;
            case findPath:
                path = "map/stateCurrent3";
                break;
            case wheel:
                path = "map/stateCurrent4";
                break;
            case beatBoss:
                path = "map/stateCurrent5";
        }

        return path;
   }
    
    public static String getGameTypeImagePath(PassCondition condition) {
        // Any type other than the five tested gives an empty string, and a null condition throws.
        return condition.getPassConditionType() == PassConditionType.allBubbles ? "vgame/game_type_bubble" : (condition.getPassConditionType() == PassConditionType.saveBabies ? "vgame/game_type_baby" : (condition.getPassConditionType() == PassConditionType.findPath ? "vgame/game_type_path" : (condition.getPassConditionType() == PassConditionType.wheel ? "vgame/game_type_wheel" : (condition.getPassConditionType() == PassConditionType.beatBoss ? "vgame/game_type_boss" : ""))));
    }
}
