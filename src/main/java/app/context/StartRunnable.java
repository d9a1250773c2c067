/*
 * Places the shooter panel's aim line at the header's centre and then starts shot preparation,
 * passing a HelpRunnable as the next step. It is created by WinStreakRunnable and reaches the
 * board context through it.
 */
package app.context;

import com.badlogic.gdx.math.Vector2;

import app.board.ShooterPanel;
import app.screens.success.MenuPanel;
import app.log.Logger2;

public final class StartRunnable implements Runnable {
   public final WinStreakRunnable winStreak;

   public StartRunnable(WinStreakRunnable winStreak) {
      this.winStreak = winStreak;
   }

   @Override
   public final void run() {
      ShooterPanel shooter = this.winStreak.context.effectLayer;
      HelpRunnable nextAction = new HelpRunnable(this);
      Logger2.log("start.........");
      MenuPanel ui = shooter.ui;
      // The launch point is the header's centre in stage coordinates, which matches the aim line
      // being added directly to the stage.
      shooter.launchPosition =
         ui.headerGroup.localToStageCoordinates(
            new Vector2(ui.headerGroup.getWidth() / 2.0F, ui.headerGroup.getHeight() / 2.0F)
         );
      ShooterPanel.AimLine actor = shooter.new AimLine();
      shooter.aimLine = actor;
      Vector2 position = shooter.launchPosition;
      actor.setPosition(position.x, position.y, 1);
      shooter.hideAimLine();
      // The aim line is attached only when the panel is already on a stage. Otherwise it is
      // created and positioned but not added.
      if (shooter.getStage() != null) {
         shooter.getStage().addActor(shooter.aimLine);
      }

      shooter.prepareShot(nextAction);
   }
}
