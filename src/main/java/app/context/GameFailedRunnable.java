/*
 * Shows the level-failed dialog when run. It plays the fail sound, builds a FailureDialog that
 * uses the controller's context as its data, and sets a DeferredAction as the dialog's close
 * callback.
 */
package app.context;

import app.boss.DeferredAction;
import app.callback.GameMediator;
import app.core.AdManager;
import app.dialog2.FailureDialog;
import app.util.SoundPlayer;

public final class GameFailedRunnable implements Runnable {
   public final BoardContext context;

   public GameFailedRunnable(BoardContext context) {
      this.context = context;
   }

   @Override
   public final void run() {
      SoundPlayer.play("game/sound.game.failed");
      BoardContext context = this.context;
      GameMediator controller = context.controller;
      FailureDialog dialog = new FailureDialog();
      dialog.ui = new GameMediator();
      dialog.dialogData = controller.context;
      // An interstitial ad is shown only from level 6 onward; levels 1 to 5 skip it.
      if (dialog.dialogData.board.level > 5) {
         AdManager.showInterstitial();
      }

      dialog.setCloseCallback(new DeferredAction(11, dialog));
      dialog.build(context.stage);
      dialog.show();
   }
}
