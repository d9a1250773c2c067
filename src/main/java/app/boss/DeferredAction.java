/*
 * Runs one of several deferred callbacks. The integer type chooses the branch, and target is cast
 * to the class that branch expects. Type 0 finishes a boss rotation. The default branch and type 8
 * animate reward widgets into a dialog, and the remaining types toggle flags, open dialogs or
 * change screens. Instances are usually passed to Actions.run or used as close callbacks, so they
 * run after an animation finishes.
 */
package app.boss;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.buildroom.ui.BuildStepPlayer;
import com.fenvabex.frame.VGame;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.utils.LevelDataReaderAgent;
import com.fenvabex.screens.MergeScreen;

import java.util.ArrayList;

import app.callback.GameMediator;
import app.callback.TaggedCallback;
import app.context.BoardContext;
import app.context.Element;
import app.context.SwitchElement;
import app.core.AdManager;
import app.core.WinStreakManager;
import app.dialog2.BuyHeartDialog;
import app.dialog2.FailureDialog;
import app.dialog2.LotteryDialog;
import app.dialog2.PassConditionDialog;
import app.dialog2.WeeklyChallengeLevelUpDialog;
import app.element.DynamicElement;
import app.message.LuckyPackStep;
import app.model3.Reward;
import app.model3.RewardFactory;
import app.pet.dialog.DelegatingRunnable;
import app.pet.dialog.PetLevelUpDialog;
import app.reward.RewardItem2;
import app.tasks.ActionTask;

public final class DeferredAction implements Runnable {

  /**
   * Its class must match the branch chosen by type; a mismatch throws ClassCastException at the
   * cast.
   */
  public final Object target;
  public final int type;

  @Override
  public final void run() {
    final int type = this.type;
    final Object target = this.target;
    switch (type) {
    // Every type without its own case, such as 1, ends up here and is treated as a weekly
    // challenge level-up dialog.
    default:
      WeeklyChallengeLevelUpDialog dialog1 = (WeeklyChallengeLevelUpDialog) target;
      
      int index = 0;
      for (Reward reward: dialog1.rewards) {
        // Takes one target position per reward from the front of cards and copies it, so cards
        // needs at least as many entries as there are rewards.
        Vector2 endPos = new Vector2((Vector2) dialog1.cards.remove(0));

        RewardItem2 item = RewardFactory.createRewardWidget(reward);
        // Each widget starts centred 20 units above the gift, invisible, at scale 0 and turned 60
        // degrees.
        item.setPosition(dialog1.view.gift.getX(), dialog1.view.gift.getY() + 20F, 1);
        item.setScale(0);
        item.setRotation(60);
        item.getColor().a = 0f;
        
        item.addAction(Actions.sequence(
                       Actions.delay(0.5f + 0.2f * index),
                       Actions.parallel(
                         Actions.alpha(1, 0.4f, Interpolation.pow2Out),
                         Actions.scaleTo(1.3f, 1.3f, 0.4f, Interpolation.pow2Out),
                         Actions.rotateBy(-60, 0.4f, Interpolation.pow2In),
                         Actions.moveToAligned(endPos.x, endPos.y, 1, 0.4f, Interpolation.pow2In)
                       ),
                       Actions.scaleTo(0.9f, 0.9f, 0.2f),
                       Actions.scaleTo(1f, 1f, 0.1f),
                       Actions.run(new DelegatingRunnable(item, 1))
                       ));
        
        dialog1.addActor(item);
        dialog1.rewardActors.add(item);
        index++;
      }
      return;

    case 0:
      BossLevel board = (BossLevel) target;
      if (board.boss != null) {
          // Find all elements connected to the boss
          ArrayList<Element> connected = new ArrayList<Element>();
          board.elementGrid.collectConnected(connected, board.boss);
          
          for (Element el : connected) {
              if (el == null || el.elementType == ElementType.rotateboss || el.body == null)
                  continue;
              
              // Moves each body to its cell's centre in stage coordinates. Bodies turned with the
              // board are realigned this way, and the boss itself is left alone.
              Vector2 stageCoords = board.cellCenterToStage(el.posX, el.posY);
              // Converts to body units at 0.0125 per stage unit, so stage x 400 becomes 5.0, and
              // resets the angle to zero.
              el.body.setTransform(stageCoords.x * 0.0125f, stageCoords.y * 0.0125f, 0f);
          }
      }
      // Cleared even when there is no boss, so stepPhysics stops culling as soon as the rotation
      // action ends.
      board.rotating = false;
      return;

    case 2:
      ((BuildStepPlayer) target).playNextStep();
      return;
      
    case 3:
      GameMediator game = (GameMediator)target;
      BoardContext context = game.context;

      // Loads the definition of the level currently on the board and shows its pass conditions;
      // closing the dialog runs ActionTask 3.
      LevelDataDefinition data = LevelDataReaderAgent.getLevelData(context.board.level);
      PassConditionDialog dialog = (PassConditionDialog) new PassConditionDialog(data).build(context.stage);

      dialog.setCloseCallback(new ActionTask(3, game));
      return;
      
    case 4:
      AdManager.trigger();
      ((VGame)((TaggedCallback)target).arg).goScreen(MergeScreen.class);
      return;
      
    case 5:
      SwitchElement switchEl = (SwitchElement)target;
      
      // Flips the switch state and ends its animation.
      switchEl.on = !switchEl.on;
      switchEl.animating = false;
      return;
      
    case 6:
      ((BoardContext)target).screen.refillWithBubbles(5);
      return;
      
    case 7:
      DynamicElement bonus = (DynamicElement)target;
      bonus.opened = true;
      bonus.closed = false;
      return;
      
    case 8:
      PetLevelUpDialog dialog2 = (PetLevelUpDialog)target;
      
      int index2 = 0;
      for (Reward reward2: dialog2.pets){
        // Works like the default branch, but the start point is the left panel, the end points are
        // taken from the front of rewardActors, and the widgets are collected in actors.
        Vector2 endPos2 = new Vector2(dialog2.rewardActors.remove(0));

        RewardItem2 item2 = RewardFactory.createRewardWidget(reward2);
        item2.setPosition(dialog2.ui.leftPanel.getX(), dialog2.ui.leftPanel.getY() + 20F, 1);
        item2.setScale(0);
        item2.setRotation(60);
        
        item2.getColor().a = 0f;
        item2.addAction(Actions.sequence(
                       Actions.delay(0.5f + 0.2f * index2),
                       Actions.parallel(
                         Actions.alpha(1, 0.4f, Interpolation.pow2Out),
                         Actions.scaleTo(1.3f, 1.3f, 0.4f, Interpolation.pow2Out),
                         Actions.rotateBy(-60, 0.4f, Interpolation.pow2In),
                         Actions.moveToAligned(endPos2.x, endPos2.y, 1, 0.4f, Interpolation.pow2In)
                       ),
                       Actions.scaleTo(0.9f, 0.9f, 0.2f),
                       Actions.scaleTo(1f, 1f, 0.1f),
                       Actions.run(new DelegatingRunnable(item2, 0))
                       ));
        
        dialog2.addActor(item2);
        dialog2.actors.add(item2);
        index2++;
      }
      return;
      
    case 9:
      final LuckyPackStep step = (LuckyPackStep)target;

      // Restarts the grid's timer from the current wall-clock time and clears its rightTile.
      step.grid.startTime = System.currentTimeMillis();
      step.grid.rightTile = null;
      return;
      
    case 10:
      ((BuyHeartDialog)target).refreshRows();
      ((BuyHeartDialog)target).slideIn();
      return;
      
    case 11:
      final FailureDialog failureDialog = (FailureDialog)target;
      // The win streak is reset to 0 before the level screen is opened.
      WinStreakManager.getInstance().setWinStreakLevel(0);
      FailureDialog.goToLevelScreen(failureDialog);
      return;
      
    case 12:
      LotteryDialog dialog5 = (LotteryDialog)target;
      // The spin flag is cleared before refreshRows runs, so the rebuilt rows see that no spin is
      // in progress.
      dialog5.spinInProgress = false;
      dialog5.refreshRows();
    }
  }

  public DeferredAction(final int opcode, final Object payload) {
    type = opcode;
    target = payload;
  }
}
