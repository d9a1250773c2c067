package com.google.android.gms.internal.ads;

import com.badlogic.gdx.scenes.scene2d.Group;

/** Reward, pack, booster and food dialog views (a view holder of the game merged by R8 under this name; callers cast the fields). */
public final class e4_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    /** Binds a purchase line of the buy-food-or-soap dialog: count, ad button, buy button, icon. */
    public void a(Group line) {
        a = line.findActor("num");
        b = line.findActor("watchAd");
        c = line.findActor("buy");
        d = line.findActor("img");
    }
}
