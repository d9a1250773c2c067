package com.android.billingclient.api;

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
            default:
                break;
        }
    }
}
