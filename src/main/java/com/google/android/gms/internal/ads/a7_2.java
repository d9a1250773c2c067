package com.google.android.gms.internal.ads;

import app.boss2.BossLevel;
import com.badlogic.gdx.math.GridPoint2;

/**
 * A runnable merged by R8 under this name; kind picks what it does with its targets.
 */
public final class a7_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public a7_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = kind;
    }

    @Override
    public void run() {
        switch (d) {
            case 5: {
                // the boss has landed on its cell: it takes the cell, then its follow-up runs
                BossLevel level = (BossLevel) a;
                GridPoint2 cell = (GridPoint2) b;
                level.bossActor.position.set(cell);
                level.spawnElements(cell);
                ((Runnable) c).run();
                break;
            }
            default:
                break;
        }
    }
}
