package com.android.billingclient.api;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.dialog2.DailyCheckinDialog;
import app.dialog2.LotteryDialog;
import i3.DropArea;

/**
 * A runnable whose kind picks what it does to its target.
 */
public final class a0_2 implements Runnable {
    public final int a;
    public final Object b;

    public a0_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        switch (a) {
            case 11: {
                DropArea area = (DropArea) b;
                area.spawnElement();
                area.gameState.ready = true;
                break;
            }
            case 17: {
                DailyCheckinDialog dialog = (DailyCheckinDialog) b;
                dialog.dailyRewardManager.checkIn(dialog.currentDay);
                dialog.hide(DailyCheckinDialog.getDismissCallback(dialog));
                break;
            }
            case 18: {
                LotteryDialog dialog = (LotteryDialog) b;
                dialog.freeSpinUsed = false;
                dialog.getUi().skipButton.getImage().setColor(Color.WHITE);
                dialog.getUi().skipButton.setTouchable(Touchable.enabled);
                break;
            }
            default:
                break;
        }
    }
}
