/*
 * Rating dialog: bindUI loads the layout from XML and fills the StarPanel with five empty-star
 * images and five filled-star images. bindListeners then attaches a click handler to each empty
 * star, so it needs bindUI to have run first. A click plays the button sound and calls setRating
 * with that star's number, from 1 to 5. setRating saves a flag in the stored game state and
 * reveals the filled stars up to the rating. It then either closes the dialog at once or, for
 * higher ratings, runs RateAppRunnable after a short delay.
 */
package app.dialog2;

import app.core.PlayerStore;
import auth.AuthSession;
import app.screens.success.StarPanel;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;

public final class RateDialog extends PopDialog {

    /**
     * Slots 1 to 5 hold the empty stars that take clicks; slots 6 to 10 hold the filled stars that
     * setRating makes visible.
     */
    public final StarPanel starViews;

    @Override
    public final void bindListeners() {
        StarPanel starViews = this.starViews;
        // The five listeners differ only in the number passed to setRating; super.clicked runs
        // afterwards so ClickListener keeps its own click handling.
        starViews.slotIcon1.addListener(new ClickListener() {
            public final void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                RateDialog.this.setRating(1);
                super.clicked(inputEvent, f, f2);
            }
        });
        starViews.slotIcon2.addListener(new ClickListener() {
            public final void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                RateDialog.this.setRating(2);
                super.clicked(inputEvent, f, f2);
            }
        });
        starViews.slotIcon3.addListener(new ClickListener() {
            public final void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                RateDialog.this.setRating(3);
                super.clicked(inputEvent, f, f2);
            }
        });
        starViews.slotIcon4.addListener(new ClickListener() {
            public final void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                RateDialog.this.setRating(4);
                super.clicked(inputEvent, f, f2);
            }
        });
        starViews.slotIcon5.addListener(new ClickListener() {
            public final void clicked(InputEvent inputEvent, float f, float f2) {
                SoundPlayer.play("common/sound.button.click");
                RateDialog.this.setRating(5);
                super.clicked(inputEvent, f, f2);
            }
        });
    }

    @Override
    public final void bindUI() {
        // The findActor lookups below depend on the actor names defined in this layout; a name the
        // layout lacks leaves that slot null.
        UiLoader.load(this, "ui/dialog/rate_dialog.xml");
        this.starViews.getClass();
        StarPanel starViews = this.starViews;
        Group starGroup = (Group) this.findActor("starGroup");
        // Filled slot n+5 pairs with empty slot n, and setRating relies on this order when it
        // reveals slots from 6 onward.
        starViews.slotIcon1 = (Image) findActor("starOff1");
        starViews.slotIcon2 = (Image) findActor("starOff2");
        starViews.slotIcon3 = (Image) findActor("starOff3");
        starViews.slotIcon4 = (Image) findActor("starOff4");
        starViews.slotIcon5 = (Image) findActor("starOff5");
        starViews.slotIcon6 = (Image) findActor("starOn1");
        starViews.slotIcon7 = (Image) findActor("starOn2");
        starViews.slotIcon8 = (Image) findActor("starOn3");
        starViews.slotIcon9 = (Image) findActor("starOn4");
        starViews.slotIcon10 = (Image) findActor("starOn5");
        ImageButton close = (ImageButton) findActor("close");
    }

    public RateDialog() {
        starViews = new StarPanel();
    }

    public final void setRating(int rating) {
        // The comment flag is saved before any star is shown, so every call sets it, whatever the
        // rating.
        AuthSession gameState = PlayerStore.getInstance().buildGameState();
        gameState.comment = 1;
        PlayerStore.getInstance().saveGameState(gameState);

        // Stars are only shown here, never hidden; a rating of 3 reveals slots 6, 7 and 8, and a
        // value outside 1 to 5 reveals none.
        if (rating == 1) {
            this.starViews.slotIcon6.setVisible(true);
        } else if (rating == 2) {
            this.starViews.slotIcon6.setVisible(true);
            this.starViews.slotIcon7.setVisible(true);
        } else if (rating == 3) {
            this.starViews.slotIcon6.setVisible(true);
            this.starViews.slotIcon7.setVisible(true);
            this.starViews.slotIcon8.setVisible(true);
        } else if (rating == 4) {
            this.starViews.slotIcon6.setVisible(true);
            this.starViews.slotIcon7.setVisible(true);
            this.starViews.slotIcon8.setVisible(true);
            this.starViews.slotIcon9.setVisible(true);
        } else if (rating == 5) {
            this.starViews.slotIcon6.setVisible(true);
            this.starViews.slotIcon7.setVisible(true);
            this.starViews.slotIcon8.setVisible(true);
            this.starViews.slotIcon9.setVisible(true);
            this.starViews.slotIcon10.setVisible(true);
        }
        // Ratings of 3 or less close the dialog right away; 4 or 5 keep it open and schedule
        // RateAppRunnable on the dialog's own action queue.
        if (rating <= 3) {
            hide(null);
            return;
        }

        // 延迟0.2秒后再执行
       this.addAction(Actions.delay(0.2f,
        Actions.run(new RateAppRunnable(this))));
    }
}
