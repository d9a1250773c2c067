package com.android.billingclient.api;

/**
 * The game's small callbacks merged by R8 under this name; id picks the callback, first and second
 * are what it acts on.
 */
public final class r_2 implements Runnable {
    public final int id;
    public final Object first;
    public final Object second;

    public r_2(int id, Object first, Object second, boolean unused) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (id) {
            case 6:
                // the shooter's mirrors have turned to the new shot: hand on to what waits for it
                if (second != null) {
                    ((Runnable) second).run();
                }
                return;
        }
    }
}
