package com.google.android.gms.internal.ads;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Views of the reward, beginner pack, booster and food dialogs and of their purchase lines; each
 * caller casts the fields to its own views.
 */
public final class DialogViews {
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    /** Binds a purchase line of the booster, food or soap dialog: count, ad button, buy button, icon. */
    public void bindPurchaseLine(Group line) {
        a = line.findActor("num");
        b = line.findActor("watchAd");
        c = line.findActor("buy");
        d = line.findActor("img");
    }
}
