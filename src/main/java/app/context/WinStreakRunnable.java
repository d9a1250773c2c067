/*
 * Plays the win-streak bonus intro, if there is one, and then resumes the start sequence through a
 * StartRunnable. On a win-streak level, the streak count decides how many bonus elements to place.
 * Their positions go to the screen's bonus transition, which receives the StartRunnable to
 * continue. On any other level, the StartRunnable runs at once.
 */
package app.context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.HashMap;

import app.board.GameBoardView;

public final class WinStreakRunnable implements Runnable {
   public final BoardContext context;

   public WinStreakRunnable(BoardContext context) {
      this.context = context;
   }

   @Override
   public final void run() {
      GameBoardView screen = this.context.screen;
      BoardState level = screen.levelState;
      StartRunnable resume = new StartRunnable(this);
      if (level.levelData.isWinStreak()) {
         Stage stage = screen.getStage();
         // The bonus points are stacked down the stage's horizontal centre, 80 units apart,
         // starting 350 units below the top. With a stage height of 1280 they sit at y 930, 850,
         // 770 and 690 in stage space, before conversion to board-local coordinates.
         float baseY = stage.getHeight() - 200.0F;
         Vector2 bombPosition =
            screen.boardView.stageToLocalCoordinates(new Vector2(stage.getWidth() / 2.0F, baseY - 150.0F));
         Vector2 tintPosition =
            screen.boardView.stageToLocalCoordinates(new Vector2(stage.getWidth() / 2.0F, baseY - 230.0F));
         Vector2 horizontalPosition =
            screen.boardView.stageToLocalCoordinates(new Vector2(stage.getWidth() / 2.0F, baseY - 310.0F));
         Vector2 verticalPosition =
            screen.boardView.stageToLocalCoordinates(new Vector2(stage.getWidth() / 2.0F, baseY - 390.0F));
         HashMap map = new HashMap<>();
         LevelDataDefinition levelData = level.levelData;
         // The streak count sets how many bonuses are added, in a fixed order. A count of 1 gives
         // bomb, 2 adds tint, 3 adds horizontal, and 4 or more also adds vertical. A count of 0 or
         // less adds none and resumes directly.
         if (levelData.getWinStreakLevels() == 1) {
            map.put(ElementType.bomb, bombPosition);
            screen.playBonusTransition(map, resume);
         } else if (levelData.getWinStreakLevels() == 2) {
            map.put(ElementType.bomb, bombPosition);
            map.put(ElementType.tint, tintPosition);
            screen.playBonusTransition(map, resume);
         } else if (levelData.getWinStreakLevels() == 3) {
            map.put(ElementType.bomb, bombPosition);
            map.put(ElementType.tint, tintPosition);
            map.put(ElementType.horizontal, horizontalPosition);
            screen.playBonusTransition(map, resume);
         } else if (levelData.getWinStreakLevels() >= 4) {
            map.put(ElementType.bomb, bombPosition);
            map.put(ElementType.tint, tintPosition);
            map.put(ElementType.horizontal, horizontalPosition);
            map.put(ElementType.vertical, verticalPosition);
            screen.playBonusTransition(map, resume);
         } else {
            resume.run();
         }
      } else {
         resume.run();
      }
   }
}
