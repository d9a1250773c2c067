/*
 * Handles the beginner-pack billing result for BuyBeginnerPackDialog. Success hides the buy button
 * and tag group, saves the game state with beginnerPack set, syncs the basic profile, opens a
 * RewardDialog with the pack rewards that closes into BuySucceedRunnable, and shows a success
 * toast. Failure restores the button's colour and touch and shows a failure toast. It also hides
 * the loading image, clears purchasing and lets the dialog take touch again.
 */
package app.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLixCallback;

import app.core.PlayerStore;
import app.core.ProfileSync;
import auth.AuthSession;
import app.text.I18n;
import app.ui.widgets.ImageLabelButton;
import msg.CellUtil;

public final class PurchaseCallback2 implements LorroLixCallback {
	
    public final BuyBeginnerPackDialog dialog;

    public PurchaseCallback2(BuyBeginnerPackDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void callback(final LorroLixCallback.CallbackData data) {
        // Scene2d actors are changed only on the render thread, so the whole result handling is
        // posted there with postRunnable.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                boolean result = data.result;
                if (result) {
                    ((ImageLabelButton) PurchaseCallback2.this.dialog.ui.a).setVisible(false);
                    ((Group) PurchaseCallback2.this.dialog.ui.c).setVisible(false);
                    // Saves the game state with beginnerPack set to 1, then syncs the basic profile.
                    AuthSession tmpAuth = PlayerStore.getInstance().buildGameState();
                    tmpAuth.user.beginnerPack = 1;
                    PlayerStore.getInstance().saveGameState(tmpAuth);
                    ProfileSync.syncBasicProfile();
                    RewardDialog rewardDialog = (RewardDialog) new RewardDialog().build(PurchaseCallback2.this.dialog.getStage());
                    rewardDialog.setRewards(PurchaseCallback2.this.dialog.packRewards);
                    // The beginner-pack dialog stays behind the reward dialog; BuySucceedRunnable
                    // runs only when the reward dialog closes.
                    rewardDialog.setCloseCallback(new BuySucceedRunnable(PurchaseCallback2.this.dialog));
                    CellUtil.toast(I18n.get2("vstring/msg_buy_succeed")).show(PurchaseCallback2.this.dialog.getStage());
                } else {
                    ((ImageLabelButton) PurchaseCallback2.this.dialog.ui.a).image.setColor(Color.WHITE);
                    ((ImageLabelButton) PurchaseCallback2.this.dialog.ui.a).setTouchable(Touchable.enabled);
                    CellUtil.toast(I18n.get2("vstring/msg_buy_failed")).show(PurchaseCallback2.this.dialog.getStage());
                }
                // Only a failure resets the loading image, the purchasing flag and dialog touch;
                // after success they stay as the buy click left them, so the close button keeps
                // ignoring taps.
                if (!data.result) {
                    ((Image) PurchaseCallback2.this.dialog.ui.d).setVisible(false);
                    PurchaseCallback2.this.dialog.purchasing = false;
                    PurchaseCallback2.this.dialog.setCanTouch(true);
                }
            }
        });
    }
}
