/*
 * Carries out one merge of an actor pair: it scores the merge, adds it to the running score label,
 * raises the stored highest grade, removes both actors and, when a next grade exists, spawns that
 * element at the second actor's centre. A merge that produces the largest type also adds a
 * 100-point bonus, counts a big fruit and plays a banner animation on the stage. The runnable is
 * built with the shared context and the pair and does all of this when run, so it can be posted
 * for later.
 */
package game.merge;

import app.assets.GameSupport;
import i3.DropArea;
import app.config.GameConfig;
import app.game.ActorPair;
import app.game.BoardState;
import app.game.PhysicsActor;
import b9.ActorRowLayout;
import app.util.SoundPlayer;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.merge.core.ElementType;

public final class MergeRunnable implements Runnable {
   public final GameContext context;
   public final ActorPair pair;

   public MergeRunnable(GameContext context, ActorPair pair) {
      this.context = context;
      this.pair = pair;
   }

   @Override
   public final void run() {
      ActorPair merged = this.pair;
      ElementType elementType = merged.first.elementType;
      int score = elementType.score;
      // When no next grade exists, nothing is spawned below, but the base score still counts.
      ElementType nextType = ElementType.getNextGradeElementType(elementType);
      GameContext gameContext = this.context;
      if (nextType != null && nextType.largest) {
         // Example: a base score of 10 becomes 110 when the merge produces the largest type.
         score += 100;
         Actor screen = gameContext.screen;
         float x = merged.second.getX();
         float y = merged.second.getY();
         // Pops up the big fruit banner, moves it to the stage centre and fades it out
         Actor bigFruit = GameSupport.findActor("bigFruit");
         // The banner is added to the stage, not the screen group, so the pair's local position is
         // converted to stage coordinates; align 1 is centre, so the banner is centred on that
         // point.
         Vector2 stagePosition = screen.localToStageCoordinates(new Vector2(x, y));
         bigFruit.setPosition(stagePosition.x, stagePosition.y, 1);
         bigFruit.setScale(0.5F, 0.5F);
         screen.getStage().addActor(bigFruit);
         bigFruit.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.3F),
                 Actions.moveToAligned(GameConfig.stageWidth / 2.0F, GameConfig.stageHeight / 2.0F, 1, 0.3F)),
                 Actions.delay(2.0F), Actions.alpha(0.0F, 0.2F), Actions.removeActor()));
         gameContext.data.config.bigFruitCount += 1;
      }

      DropArea dropArea = gameContext.screen.context.layerData;
      // Adds this merge to the running score and shows the new total at once.
      int newScore = dropArea.gameState.config.score += score;
      dropArea.boardHolder.numLabel.setText(newScore);
      DropArea gradeArea = gameContext.screen.context.layerData;
      int grade = merged.second.elementType.grade;
      BoardState gameState = gradeArea.gameState;
      // Keeps the highest grade seen: a stored 7 and a merged grade of 5 leaves 7.
      int maxGrade = Math.max(grade, gameState.config.maxGrade);
      gameState.config.maxGrade = maxGrade;
      // Removing only detaches the actors from their parent, so the second actor's centre can
      // still be read below.
      merged.first.remove();
      merged.second.remove();
      SoundPlayer.play("game/sound.bubble.swap");
      if (nextType != null) {
         PhysicsActor created = ActorRowLayout.createElement(nextType, gameContext.screen);
         float centerX = merged.second.getX(1);
         float centerY = merged.second.getY(1);
         // Keeps the new element fully inside the screen horizontally: with width 40 and screen
         // width 300, a centre x of 290 becomes 280 and 5 becomes 20.
         centerX = MathUtils.clamp(centerX, created.getWidth() / 2.0F, gameContext.screen.getWidth() - created.getWidth() / 2.0F);
         // Only an upper bound applies vertically, so the element's top edge cannot pass the board
         // height.
         centerY = Math.min(centerY, BoardState.boardHeight - created.getHeight() / 2.0F);
         created.setPosition(centerX, centerY, 1);
         gameContext.screen.addActor(created);
         gameContext.data.actors.add(created);
         // The actor is at half size when its physics body is created; the sequence then bounces
         // it to 1.2, then 0.9, then full size over 0.6 seconds.
         created.setScale(0.5F);
         created.createPhysicsBody();
         gameContext.data.dirty = false;
         created.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.2F), Actions.scaleTo(0.9F, 0.9F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F), Actions.run(new Runnable() {
            @Override
            public final void run() {
            }
         })));
      }

   }
}
