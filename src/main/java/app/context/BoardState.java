/*
 * Holds the mutable state of one board session. This covers layout constants derived from the
 * configured stage size, many tile lists and queues, the cell map from grid position to Element,
 * turn and score counters, win and lose flags, and the loaded level definitions. Tiles are reached
 * by grid coordinates through getTile and setTile. These build a fresh GridPoint2 key on each call
 * and rely on its value-based equals and hashCode.
 */
package app.context;

import com.badlogic.gdx.math.GridPoint2;
import com.fenvabex.match3.core.entity.CollisionPoints;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.LevelResult;
import com.fenvabex.match3.core.entity.PassCondition;
import com.fenvabex.match3.core.enums.ElementType;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.GameConfig;
import app.element.HelperElement;
import app.ui.widgets.SpineActor;

public final class BoardState {
   /**
    * The board is 720 units wide and centred horizontally. With a stage width of 800, the left
    * edge is 400 - 360 = 40 and the right edge is 800 - 40 = 760.
    */
   public static final float leftEdgeX = GameConfig.stageWidth / 2.0F - 360.0F;
   public static final float rightEdgeX = GameConfig.stageWidth - (GameConfig.stageWidth / 2.0F - 360.0F);
   /**
    * The top sits half the extra height below the stage top, which centres a 1280-high area
    * vertically. For a stage height of 1400 that gives 1400 - 60 = 1340.
    */
   public static final float boardTopY = GameConfig.stageHeight - (GameConfig.stageHeight - 1280.0F) / 2.0F;
   /**
    * The following rows are fixed offsets below boardTopY, so they all move with it when the stage
    * height changes.
    */
   public static final float boardBottomY = boardTopY - 50.0F;
   public static final float bottomBarY = boardBottomY - 65.0F;
   public static final float topBarY = boardBottomY - 506.69998F - 65.0F;
   public static final float footerY = boardBottomY - 563.0F - 65.0F;
   public static final float centerOffsetX = com.badlogic.gdx.math.Arithmetic.subtractDivideAdd(GameConfig.stageHeight, 1280.0F, 2.0F, 260.0F);
   public ArrayList<Element> effects;
   public ArrayList<Element> matchedTiles;
   public ArrayList fallingTiles;
   public ArrayList spawnQueue;
   public ArrayList specialQueue;
   public ArrayList comboTiles;
   public ArrayList boosterTiles;
   public ArrayList blockedTiles;
   public ArrayList lockedTiles;
   public ArrayList<Actor> spawnTiles;
   public ArrayList<Element> clearedTiles;
   public List<Element> clearQueue;
   public ArrayList<Element> scoreEffects;
   public ArrayList dropQueue;
   public ArrayList pendingAnimations;
   public ArrayList<Element> hintTiles;
   public ArrayList pieces;
   /**
    * Keyed by grid cell; a cell with no entry holds no tile.
    */
   public HashMap<GridPoint2, Element> cellMap;
   public HashMap slotMap;
   public boolean paused;
   public int widthCells;
   public int heightCells;
   public boolean busy;
   public boolean inputLocked;
   public ElementType elementType;
   public boolean cascading;
   public int pendingDrops;
   public Element selectedTile;
   public Element swapTile;
   public Element topTile;
   public Element bottomTile;
   public Element leftTile;
   public Element rightTile;
   public SpineActor animationState;
   public List<Element> movingTiles;
   public int turnCount;
   public boolean hintShown;
   public boolean won;
   public boolean lost;
   public boolean finished;
   public boolean shuffled;
   public int tilesCleared;
   public int comboCount;
   public int bonusCount;
   public boolean rewardPending;
   public long startTime;
   public boolean dirty;
   public HelperElement levelConfig;
   public LevelResult boardData;
   public PassCondition passCondition;
   public CollisionPoints primaryBooster;
   public CollisionPoints secondaryBooster;
   public int remainingMoves;
   public int targetScore;
   public LevelDataDefinition levelData;
   public int level;

   /**
    * Returns null for an empty cell or for coordinates outside the board, because HashMap.get
    * returns null for absent keys.
    */
   public final Element getTile(int x, int y) {
      return this.cellMap.get(new GridPoint2(x, y));
   }

   public final void setTile(int x, int y, Element tile) {
      GridPoint2 key = new GridPoint2(x, y);
      this.cellMap.put(key, tile);
      // Putting null and then removing the key keeps the rule that empty cells have no entry. As a
      // result, setTile(x, y, null) clears the cell rather than storing a null value.
      if (tile == null) {
         this.cellMap.remove(key);
      }
   }
}
