/*
 * Taps count only while the item is available, the board state is not dirty and it is paused.
 * After the click sound, the panel's shared currentBooster picks one of three outcomes: unload it,
 * offer a purchase, or load this slot.
 */
package app.board;

import app.context.BoardState;
import app.dialog2.BuyBoosterDialog;
import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.enums.ElementType;
import com.google.android.gms.internal.ads.PopupViews;

/**
 * A tap on a booster slot while the player may aim: the first tap loads the booster as the next
 * shot, a second tap takes it back, and an empty slot offers boosters to buy.
 */
public final class BoosterClickListener extends ClickListener {
    public final BoosterPanel panel;
    public final BoosterPanel.BoosterItem item;

    public BoosterClickListener(BoosterPanel panel, BoosterPanel.BoosterItem item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        BoardState state = panel.gameState;
        if (!item.available || state.dirty || !state.paused) {
            return;
        }
        SoundPlayer.play("common/sound.button.click");
        BoosterType type = item.booster;
        GameBoardView view = panel.level.screen;
        if (panel.currentBooster == type) {
            view.touchController.applyElementBooster(type);
            return;
        }
        // The unlimited period holds only while its expire time, in epoch milliseconds, is still
        // ahead of now. With it, or a fresh unlock, a count of zero still lets the booster load.
        boolean unlimited = item.unlimitedExpireTime > System.currentTimeMillis();
        if (item.count <= 0 && !unlimited && !item.justUnlocked) {
            BuyBoosterDialog dialog = new BuyBoosterDialog(true);
            dialog.booster = type;
            dialog.ui = new PopupViews();
            dialog.build(panel.getStage());
            dialog.setCloseCallback(panel::refresh);
            return;
        }
        // Any other booster already loaded is applied back through the touch controller before the
        // switch, since currentBooster holds just one.
        if (panel.currentBooster != null) {
            view.touchController.applyElementBooster(panel.currentBooster);
        }
        panel.currentBooster = type;
        // The panel resets before this item highlights. The effect layer then queues the element
        // whose code matches the booster's as the next shot.
        panel.reset();
        item.playHighlight();
        panel.level.effectLayer.queueShot(ElementType.getElementType(type.code));
    }
}
