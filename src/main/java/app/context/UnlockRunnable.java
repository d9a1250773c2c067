/*
 * Runs after the help step. On the next unpassed level, it introduces the booster that unlocks
 * there and then shows the in-game guide. The proceed runnable holds the guide step, and run
 * either calls it directly or sets it as the unlock dialog's close callback. In the dialog case,
 * proceed is wrapped in a kind-0 ActionRunnable, so the booster icon flies to its slot before the
 * guide appears. onDone is always null through this constructor, so the end-of-chain checks do
 * nothing.
 */
package app.context;

import com.fenvabex.entities.BoosterType;
import com.google.android.gms.internal.ads.WidgetViews;

import app.core.PlayerStore;
import app.dialog2.BoosterUnlockDialog;
import app.guide.ActorSelector;
import app.util.SoundPlayer;

public final class UnlockRunnable implements Runnable {
   public final BoardContext context;
   public final Runnable onDone;

   public UnlockRunnable(BoardContext context) {
      this.context = context;
      this.onDone = null;
   }

   @Override
   public final void run() {
      Runnable proceed = new Runnable() {
         @Override
         public final void run() {
            UnlockRunnable unlock = UnlockRunnable.this;
            BoardState board = unlock.context.board;
            // The same level test runs again here because proceed is also reached directly, and it
            // reads the board state at the moment it runs, which is after any dialog closes.
            if (!board.finished
               && board.level == PlayerStore.getInstance().getPassLevel() + 1) {
               ActorSelector.getInstance()
                  .show("game", unlock.context.stage.getRoot(), new Runnable() {
                     @Override
                     public final void run() {
                        Runnable done = UnlockRunnable.this.onDone;
                        if (done != null) {
                           done.run();
                        }
                     }
                  });
            } else {
               Runnable fallback = unlock.onDone;
               if (fallback != null) {
                  fallback.run();
               }
            }
         }
      };
      BoardContext context = this.context;
      BoardState board = context.board;
      // Only the level right after the highest passed level qualifies; for example, with a pass
      // level of 7, only level 8 enters this branch.
      if (!board.finished && PlayerStore.getInstance().getPassLevel() + 1 == board.level) {
         BoosterType[] types = BoosterType.values();
         int length = types.length;
         int index = 0;

         BoosterType unlockedType;
         // A linear scan over the BoosterType values finds the first type whose unlock level
         // equals this level. When none matches, unlockedType ends up null and proceed runs.
         while (true) {
            if (index < length) {
               unlockedType = types[index];
               if (unlockedType.getUnlockedLevel() != board.level) {
                  ++index;
                  continue;
               }
            } else {
               unlockedType = null;
            }

            // The booster unlocked at this level is introduced once with a dialog.
            if (unlockedType != null) {
               PlayerStore store = PlayerStore.getInstance();
               String rewardKey = android.support.v4.media.TextUtil.concat("init_reward_", unlockedType.code);
               // When the init_reward_ key for this booster's code is already true, the dialog is
               // skipped and proceed runs directly.
               if (!store.settings.getBoolean(rewardKey, false)) {
                  SoundPlayer.play("common/sound.button.click");
                  BoosterUnlockDialog dialog = new BoosterUnlockDialog();
                  dialog.views = new WidgetViews();
                  dialog.boosterType = unlockedType;
                  ((BoosterUnlockDialog)dialog.build(context.stage))
                     .setCloseCallback(new ActionRunnable(context, unlockedType, proceed, 0));
                  // Returning here leaves proceed to the dialog's close callback, so the guide
                  // does not start while the dialog is open.
                  return;
               }
            }

            proceed.run();
            return;
         }
      } else {
         proceed.run();
      }
   }
}
