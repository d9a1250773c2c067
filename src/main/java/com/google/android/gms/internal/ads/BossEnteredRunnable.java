package com.google.android.gms.internal.ads;

import app.boss2.BossLevel;
import com.badlogic.gdx.math.GridPoint2;

/**
 * The runnable that runs when the boss has entered; kind picks what it does with its targets.
 */
public final class BossEnteredRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final Object callback;
    public final int kind;

    public BossEnteredRunnable(Object target, Object value, Object callback, int kind) {
        this.target = target;
        this.value = value;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // the boss has landed on its cell: it takes the cell, then its follow-up runs
                BossLevel level = (BossLevel) target;
                GridPoint2 cell = (GridPoint2) value;
                level.bossActor.position.set(cell);
                level.spawnElements(cell);
                ((Runnable) callback).run();
                break;
            }
            default:
                break;
        }
    }
}
