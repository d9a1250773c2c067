package com.android.billingclient.api;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.context.AnimatedEffect;
import app.context.BoardContext;
import app.context.CoveringProducer;
import app.context.Element;
import app.context.GameFailedRunnable;
import app.element.MagicCounterElement;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import app.dialog2.DailyCheckinDialog;
import app.dialog2.LotteryDialog;
import app.pet.dialog.BuyFoodDialog;
import i3.DropArea;

/**
 * The game's small callbacks merged by R8, each the follow-up once a delay, an effect, a dialog or
 * an ad has ended; id picks the callback, target is what it acts on.
 */
public final class FollowUpRunnable implements Runnable {
    public final int id;
    public final Object target;

    public FollowUpRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        switch (id) {
            case 11: {
                DropArea area = (DropArea) target;
                area.spawnElement();
                area.gameState.ready = true;
                return;
            }
            case 12: {
                // the chameleon overlay has played out: its element drops it
                AnimatedEffect effect = (AnimatedEffect) target;
                effect.board.orbitEffect = null;
                return;
            }
            case 13:
                // the out-of-bubbles offer was closed without buying: the level is lost
                new GameFailedRunnable((BoardContext) target).run();
                return;
            case 14: {
                // the counter's turn effect has played: an increment becomes a decrement and back
                MagicCounterElement counter = (MagicCounterElement) target;
                boolean incr = counter.magicInfo.type == MagicType.incr1;
                counter.magicInfo.type = incr ? MagicType.decr1 : MagicType.incr1;
                counter.elementType = incr ? ElementType.decr1 : ElementType.incr1;
                return;
            }
            case 15: {
                // back from the coin shop: the food dialog shows the new counts and slides in again
                BuyFoodDialog dialog = (BuyFoodDialog) target;
                dialog.refreshRows();
                dialog.slideIn();
                return;
            }
            case 16: {
                // a covering producer's copy has reached its new element
                Element element = (Element) target;
                if (element != null) {
                    CoveringProducer producer = new CoveringProducer();
                    producer.board = element;
                    producer.actor = element.gameScreen;
                    element.auraEffect = producer;
                }
                return;
            }
            case 17: {
                // the check-in reward was closed: the day is recorded and the dialog hides
                DailyCheckinDialog dialog = (DailyCheckinDialog) target;
                dialog.dailyRewardManager.checkIn(dialog.currentDay);
                dialog.hide(DailyCheckinDialog.getDismissCallback(dialog));
                return;
            }
            case 18: {
                // no ad was shown for the free spin: it can be tried again
                LotteryDialog dialog = (LotteryDialog) target;
                dialog.freeSpinUsed = false;
                dialog.getUi().skipButton.image.setColor(Color.WHITE);
                dialog.getUi().skipButton.setTouchable(Touchable.enabled);
                return;
            }
        }
    }
}
