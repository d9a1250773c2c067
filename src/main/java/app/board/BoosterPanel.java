/*
 * Shows a row of booster slots, one BoosterItem per booster type, each showing a locked badge, an
 * unlimited badge, a countdown, an add button or a count. Each item reads its count and unlimited
 * expiry time from PlayerStore. refresh writes the counts of available items back, clamped at
 * zero, and redraws them, while reset stops the highlight pulse on every item. The level context
 * must be set before any item is built, because each item's constructor reads it.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BoosterType;
import app.asset.GameAssets;
import app.context.BoardContext;
import app.context.BoardState;
import app.core.PlayerStore;
import holder.BoosterViews;
import app.tasks.TimeFormat;
import app.util.UiLoader;

import java.util.HashMap;

public final class BoosterPanel extends Group {
    /**
     * Must be non-null before any BoosterItem is constructed, since the item compares
     * level.board.level with the booster's unlock level.
     */
    public BoardContext level;
    /**
     * Keys are BoosterType, as refresh casts each key, and values are BoosterItem; reset and
     * refresh walk it in hash order.
     */
    public HashMap boosterItems;
    public BoardState gameState;
    public BoosterType currentBooster;
    /**
     * Run by CallbackClickListener after its click sound; if it is null, a click only plays the
     * sound.
     */
    public Runnable onClose;

    /**
     * Stops every item's highlight without touching counts or visibility, so a later playHighlight
     * starts from scale 1 and full alpha.
     */
    public final void reset() {
        HashMap items = this.boosterItems;

        for (Object key : items.keySet()) {
            BoosterItem item = (BoosterItem) items.get(key);

            item.stopHighlight();
        }
    }

    public final void refresh() {
        HashMap items = this.boosterItems;

        for (Object key : items.keySet()) {
            BoosterItem item = (BoosterItem) items.get(key);
            int count = PlayerStore.getInstance().getBoosterCount((BoosterType) key);

            // Locked items are skipped, so their stored count is left as it is.
            if (item.available) {
                // A stored count of -2 is saved back as 0 before the slot redraws.
                if (count < 0) {
                    count = 0;
                }

                PlayerStore store = PlayerStore.getInstance();
                BoosterType booster = item.booster;

                store.settings.putInt(booster.code, count, true);
                item.updateView();
            }
        }
    }

    /**
     * One slot. As an inner class it reads the panel's level during construction, and its actor
     * name is the booster code.
     */
    public final class BoosterItem extends Group {
        public int count;
        public final BoosterViews views;
        public final BoosterType booster;
        public boolean available;
        /**
         * True only when the current board level equals the booster's unlock level; in updateView
         * it outranks every other available state.
         */
        public final boolean justUnlocked;
        /**
         * Epoch milliseconds at which the unlimited period ends, stored under
         * "unlimitedExpireTimeBooster" plus the booster code; 0 means no period is running.
         */
        public long unlimitedExpireTime;

        public BoosterItem(BoosterType booster) {
            this.views = new BoosterViews();
            this.booster = booster;
            this.justUnlocked = BoosterPanel.this.level.board.level == booster.unlockedLevel;

            PlayerStore store = PlayerStore.getInstance();

            String key = "unlimitedExpireTimeBooster" + booster.code;

            this.unlimitedExpireTime = store.settings.getLong(key);
            // The layout must be loaded before the findActor lookups below, and the views must be
            // bound before updateView runs at the end.
            UiLoader.load(this, "boosterItem");
            this.views.numLabel = (Label) this.findActor("numLabel");
            this.views.unlimitedTimeLabel = (Label) this.findActor("unlimitedTimeLabel");
            this.views.numGroup = (Group) this.findActor("numGroup");
            this.views.openGroup = (Group) this.findActor("openGroup");
            this.views.unlimitedGroup = (Group) this.findActor("unlimitedGroup");
            this.views.lockedImage = (Image) this.findActor("boosterLocked");
            this.views.selectedImage = (Image) this.findActor("boosterSelected");
            Image numBg = (Image) this.findActor("numBg");
            this.views.unlimitedImage = (Image) this.findActor("unlimited");
            this.views.addButton = (ImageButton) this.findActor("boosterAdd");
            ImageButton.ImageButtonStyle style = ((ImageButton) this.findActor("boosterImg")).getStyle();
            GameAssets assets = GameAssets.getInstance();
            String imagePath = booster.image;

            style.imageUp = assets.stringCache.getDrawable(imagePath);
            this.updateView();
            this.setName(booster.code);
        }

        @Override
        public final void act(float delta) {
            super.act(delta);

            // When the expiry time has passed, the stored time is reset to 0 and the slot redraws,
            // so the unlimited badge gives way to the count view.
            if (this.unlimitedExpireTime > 0L && this.unlimitedExpireTime - System.currentTimeMillis() <= 0L) {
                PlayerStore store = PlayerStore.getInstance();
                BoosterType type = this.booster;

                String key = "unlimitedExpireTimeBooster" + type.code;

                store.settings.putLong(true, key, 0L);
                this.unlimitedExpireTime = 0L;
                this.updateView();
            }

            if (this.unlimitedExpireTime - System.currentTimeMillis() > 0L) {
                Label timeLabel = this.views.unlimitedTimeLabel;
                // Remaining time is shown as mm:ss, and % 60 drops hours. For example, 125,500 ms
                // left gives 125 s and shows 02:05, and 3725 s also shows 02:05.
                int seconds = (int) ((this.unlimitedExpireTime - System.currentTimeMillis()) / 1000L);
                int minutes = seconds / 60 % 60;
                int secs = seconds % 60;
                String minStr = minutes < 10 ? "0" + minutes : TimeFormat.format(minutes);
                String secStr = secs < 10 ? "0" + secs : TimeFormat.format(secs);

                timeLabel.setText(minStr + ":" + secStr);
            }

        }

        /**
         * Rereads count and availability from PlayerStore, then picks one state in this order:
         * locked, just unlocked, unlimited timer, empty with add button, or number.
         */
        public final void updateView() {
            PlayerStore store = PlayerStore.getInstance();
            BoosterType type = this.booster;

            this.count = store.getBoosterCount(type);
            // For example, passLevel 4 with unlockedLevel 5 gives 5 >= 5, so the slot is
            // available.
            this.available = PlayerStore.getInstance().getUserInfo().passLevel.intValue() + 1 >= this.booster.unlockedLevel;
            BoosterViews views = this.views;

            views.numLabel.setText("" + this.count);

            if (this.available) {
                views.openGroup.setVisible(true);
                views.lockedImage.setVisible(false);
                if (this.justUnlocked) {
                    views.unlimitedImage.setVisible(true);
                    views.numGroup.setVisible(false);
                    views.addButton.setVisible(false);
                    views.unlimitedGroup.setVisible(false);
                } else if (this.unlimitedExpireTime > 0L) {
                    views.unlimitedImage.setVisible(false);
                    views.numGroup.setVisible(false);
                    views.addButton.setVisible(false);
                    views.unlimitedGroup.setVisible(true);
                } else {
                    views.unlimitedImage.setVisible(false);
                    views.unlimitedGroup.setVisible(false);
                    if (this.count <= 0) {
                        views.addButton.setVisible(true);
                        views.numGroup.setVisible(false);
                    } else {
                        views.addButton.setVisible(false);
                        views.numGroup.setVisible(true);
                    }
                }
            } else {
                // Locked slots hide the whole open group and leave the inner groups' visibility as
                // it was.
                views.openGroup.setVisible(false);
                views.lockedImage.setVisible(true);
            }

        }

        public final void playHighlight() {
            BoosterViews views = this.views;

            views.selectedImage.setVisible(true);
            views.selectedImage.clearActions();
            // Loops forever: over 1 s the ring grows to 3x while fading to 0.2 alpha, then snaps
            // back to scale 1 and full alpha. Clearing the actions first keeps repeated calls from
            // stacking loops.
            views.selectedImage.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.scaleTo(3.0F, 3.0F, 1.0F), Actions.alpha(0.2F, 1.0F)), Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.0F), Actions.alpha(1.0F, 0.0F)))));
            this.updateView();
        }

        public final void stopHighlight() {
            BoosterViews views = this.views;

            // Hides the ring and restores its scale and alpha, so the next playHighlight starts
            // from its initial values.
            views.selectedImage.setVisible(false);
            views.selectedImage.clearActions();
            views.selectedImage.setScale(1.0F);
            views.selectedImage.addAction(Actions.alpha(1.0F, 0.0F));
        }
    }
}
