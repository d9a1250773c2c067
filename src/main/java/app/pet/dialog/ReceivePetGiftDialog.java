/*
 * Shows up to six pending pet gifts, food or soap, with a countdown to the next. refreshGifts
 * loads receivable gifts from PetManager, anchors nextReceiveTime to the current four-hour
 * interval, fills slots img1 to img6 and picks countdown group or full label. act redraws the
 * countdown each frame while fewer than six wait and refreshes once it runs out. Receiving
 * animates visible slots, adds each gift to the user's food or soap counts, saves, stores
 * lastReceiveGiftTime and runs a TaskRunner a second later. bindUI must precede refreshGifts,
 * which writes to the bound views.
 */
package app.pet.dialog;

import app.actor.TaskRunner;
import app.analytics.PetManager;
import app.asset.GameAssets;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.petmodel.GiftState;
import app.petmodel.PetState;
import app.tasks.TimeFormat;
import app.ui.widgets.ImageLabelButton;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.PopDialog;
import com.fenvabex.petsystem.enums.FoodType;
import com.fenvabex.petsystem.enums.SoapType;
import com.google.android.gms.internal.ads.PanelViews;

import java.util.ArrayList;

public final class ReceivePetGiftDialog extends PopDialog {

    /**
     * Current gift list and last receive time, replaced on each refreshGifts.
     */
    public GiftState giftState;
    /**
     * Start of the current four-hour interval in epoch ms; act counts down from it.
     */
    public long nextReceiveTime;
    /**
     * Views bound in bindUI: time label, next-info group, receive button and full label.
     */
    public final PanelViews ui = new PanelViews();

    @Override
    public void act(float delta) {
        super.act(delta);
        // At six gifts the countdown stops.
        if (this.giftState.gifts.size() < 6) {
            // a new gift is granted every four hours
            long leftTime = 14400000L - (System.currentTimeMillis() - this.nextReceiveTime);
            // Example: nextReceiveTime one hour ago leaves 10,800,000 ms; at zero or below the
            // list is reloaded.
            if (leftTime <= 0) {
                refreshGifts();
            }
            // Checked again because refreshGifts may have filled the list to six, which hides the
            // countdown.
            if (this.giftState.gifts.size() < 6) {
                String hourText;
                String minuteText;
                String secondText;
                // Example: 10,800,000 ms gives 10,800 s and 180 min, so hours 3, minutes 0,
                // seconds 0.
                int totalSeconds = (int) (leftTime / 1000L);
                int totalMinutes = totalSeconds / 60;
                int hours = totalMinutes / 60;
                int seconds = totalSeconds % 60;
                int minutes = totalMinutes % 60;
                // Each field below 10 goes through TextUtil.withPrefix with "0"; larger ones go
                // through TimeFormat.format.
                if (hours < 10) {
                    hourText = android.support.v4.media.TextUtil.withPrefix(hours, "0");
                } else {
                    hourText = TimeFormat.format(hours);
                }
                if (minutes < 10) {
                    minuteText = android.support.v4.media.TextUtil.withPrefix(minutes, "0");
                } else {
                    minuteText = TimeFormat.format(minutes);
                }
                if (seconds < 10) {
                    secondText = android.support.v4.media.TextUtil.withPrefix(seconds, "0");
                } else {
                    secondText = TimeFormat.format(seconds);
                }
                ((Label) this.ui.a).setText(hourText + ":" + minuteText + ":" + secondText);
            }
        }
    }

    @Override
    public void bindListeners() {
        ((ImageLabelButton) this.ui.c).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("game/sound.receive.gifts");
                ((ImageLabelButton) ReceivePetGiftDialog.this.ui.c).setTouchable(Touchable.disabled);
                // Only visible slots animate: grow to 1.5× in 0.2 s, hold 0.2 s, shrink to 0 in
                // 0.2 s, finishing before the 1 s delay below.
                for (int slot = 1; slot <= 6; slot++) {
                    Actor actor = ReceivePetGiftDialog.this.findActor("img" + slot);
                    if (actor != null && actor.isVisible()) {
                        actor.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.delay(0.2f), Actions.scaleTo(0.0f, 0.0f, 0.2f)));
                    }
                }
                // add every gift to the pet inventory and store the receive time
                PetManager petManager = PetManager.getInstance();
                GiftState giftStatus = ReceivePetGiftDialog.this.giftState;
                PetState userPetState = petManager.getUserState();
                ArrayList gifts = giftStatus.gifts;
                // With an empty list nothing is saved, but the delayed TaskRunner still runs.
                if (gifts.size() > 0) {
                    for (Object gift : gifts) {
                        if (gift instanceof FoodType) {
                            String code = ((FoodType) gift).code;
                            // A missing count counts as 0, so the first gift of a code stores 1
                            // and each repeat in the list adds one more; items of other types are
                            // skipped.
                            Integer quantity = userPetState.foods.get(code);
                            if (quantity == null) quantity = 0;
                            userPetState.foods.put(code, ++quantity);
                        } else if (gift instanceof SoapType) {
                            String code = ((SoapType) gift).code;
                            Integer quantity = userPetState.soaps.get(code);
                            if (quantity == null) quantity = 0;
                            userPetState.soaps.put(code, ++quantity);
                        }
                    }
                    petManager.saveUserState(userPetState);
                    long receiveTime = System.currentTimeMillis();
                    // Below six, the stored time is moved back to the last four-hour boundary so
                    // partial progress carries over; at six, the interval restarts from now.
                    if (gifts.size() < 6) {
                        long lastReceiveTimeMs = petManager.store.getLong("lastReceiveGiftTime");
                        if (lastReceiveTimeMs == 0) lastReceiveTimeMs = System.currentTimeMillis();
                        long deltaTime = System.currentTimeMillis() - lastReceiveTimeMs;
                        // Example: last receive 5 h ago leaves a 1 h remainder, so receiveTime is
                        // now minus 1 h and the next gift is 3 h away. A stored 0 is treated as
                        // now, giving remainder 0.
                        long remainder = deltaTime % 14400000L;
                        receiveTime = System.currentTimeMillis() - remainder;
                    }
                    // Overwrites the "needReceiveGifts" entry before the new receive time is
                    // stored.
                    petManager.store.putString("needReceiveGifts", "", false);
                    petManager.store.putLong(true, "lastReceiveGiftTime", receiveTime);
                }
                // The 1 s delay lets the 0.6 s slot animations finish first.
                ReceivePetGiftDialog.this.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new TaskRunner(7, ReceivePetGiftDialog.this))));
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/receive_pet_gift_dialog.xml");
        PanelViews views = this.ui;
        views.a = (Label) findActor("timeLabel");
        views.b = (Group) findActor("nextInfoGroup");
        Image image1 = (Image) findActor("img1");
        Image image2 = (Image) findActor("img2");
        Image image3 = (Image) findActor("img3");
        Image image4 = (Image) findActor("img4");
        Image image5 = (Image) findActor("img5");
        Image image6 = (Image) findActor("img6");
        ImageButton closeButton = (ImageButton) findActor("close");
        views.c = (ImageLabelButton) findActor("receive");
        views.d = (Label) findActor("fullnfoLabel");
        Label infoLabel = (Label) findActor("infoLabel");
        Label titleLabel = (Label) findActor("titleLabel");
    }

    /**
     * Rebuilds the view from PetManager's receivable gifts; act also calls it when the countdown
     * reaches zero.
     */
    public final void refreshGifts() {
        PetManager petManager = PetManager.getInstance();
        this.giftState = petManager.getReceivableGifts();
        long dt = System.currentTimeMillis() - this.giftState.lastReceiveTime;
        // Example: last receive 9 h ago gives 9 h mod 4 h = 1 h, so nextReceiveTime is one hour
        // ago and act shows 3 h left.
        dt = dt % 14400000L;
        this.nextReceiveTime = System.currentTimeMillis() - dt;
        ArrayList gifts = this.giftState.gifts;
        // Slot n shows gift n-1; a gift that is neither food nor soap leaves its slot untouched,
        // and a missing slot actor is skipped.
        for (int slot = 1; slot <= gifts.size(); slot++) {
            Object gift = gifts.get(slot - 1);
            String imgName = null;
            if (gift instanceof FoodType) {
                imgName = ((FoodType) gift).imageName;
            } else if (gift instanceof SoapType) {
                imgName = ((SoapType) gift).imageName;
            }
            if (imgName != null) {
                Image image = (Image) findActor("img" + slot);
                if (image != null) {
                    image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(imgName));
                    image.setVisible(true);
                    image.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1, 1, 0.2f)));
                }
            }
        }
        // Slots after the last gift are hidden, so images from an earlier, longer list do not stay
        // on screen.
        if (gifts.size() < 6) {
            for (int slot = gifts.size() + 1; slot <= 6; slot++) {
                Actor actor = findActor("img" + slot);
                if (actor != null) actor.setVisible(false);
            }
        }
        ((ImageLabelButton) this.ui.c).setTouchable(Touchable.enabled);
        ((ImageLabelButton) this.ui.c).setVisible(gifts.size() > 0);
        // The receive button is enabled, and shown only when a gift exists; fewer than six shows
        // the countdown group and hides the full label, while six or more does the reverse.
        if (gifts.size() < 6) {
            ((Group) this.ui.b).setVisible(true);
            ((Label) this.ui.d).setVisible(false);
            return;
        }
        ((Group) this.ui.b).setVisible(false);
        ((Label) this.ui.d).setVisible(true);
    }

    @Override
    public void initUI() {
        // Initial fill; refreshGifts also sets the interval start that act relies on.
        refreshGifts();
    }
}
