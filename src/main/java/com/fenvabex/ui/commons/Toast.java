/*
 * Shows a short message box centred on a stage. The box fades and scales in, stays for stayTime,
 * then fades out and removes itself. Its layout comes from the "toast" UI file, and the
 * constructor stores the text label, background and icon in the views holder. Call setMessage
 * before show, since show centres the box using its current size.
 */
package com.fenvabex.ui.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.google.android.gms.internal.ads.PopupViews;

import app.asset.GameAssets;
import app.util.UiLoader;

public final class Toast extends Group {

    /**
     * Seconds the toast stays fully shown between the fade in and the fade out.
     */
    public float stayTime = 1.5f;
    public final float fadeTime = 0.3f;

    public final PopupViews views;

    public Toast() {
        views = new PopupViews();
        UiLoader.load(this, "toast");
        // Binds the views holder: a is the text label, b the background image, c the icon.
        views.a = Label.class.cast(findActor("textLabel"));
        views.b = Image.class.cast(findActor("bg"));
        views.c = Image.class.cast(findActor("img"));
    }

    public final void setMessage(String msg) {
        PopupViews views = this.views;
        ((Label) views.a).setWrap(false);
        ((Label) views.a).setText(msg);
        float w = ((Label) views.a).getPrefWidth(), h = ((Label) views.a).getPrefHeight();
        // Width is clamped to 300–500. For example, a one-line width of 650 turns on wrapping and
        // sets the width to 500, and the height is read again for the wrapped text.
        w = Math.max(w, 300);
        if (w > 500) {
            ((Label) views.a).setWrap(true);
            w = 500;
            h = ((Label) views.a).getPrefHeight();
        }
        // Minimum height 80. The box adds 100 on the left for the icon plus a 40 margin, so w =
        // 500 gives a width of 640.
        h = Math.max(h, 80);
        int margin = 40, padding = 40;
        // 左侧留出图标位置
        setSize(w + 100 + margin, h + margin + padding);
        ((Image) views.b).setSize(getWidth(), getHeight());
        ((Label) views.a).setSize(w, h);
        ((Label) views.a).setPosition(100, getHeight() / 2 - ((Label) views.a).getHeight() / 2);
        ((Image) views.c).setY(getHeight() / 2 - ((Image) views.c).getHeight() / 2);
    }

    public final void showWarning(Stage stage) {
        GameAssets gameAssets = GameAssets.getInstance();
        ((Image) views.c).setDrawable(gameAssets.stringCache.getDrawable("core/toastWarn"));
        show(stage);
    }

    public final void show(Stage stage) {
        if (stage != null) {
            // Uses the size set by setMessage to centre the box on the stage.
            setPosition(stage.getWidth() / 2, stage.getHeight() / 2, Align.center);
            stage.addActor(this);
            // Starts fully transparent and at 0.9 scale. In-and-out time is 0.3 + 1.5 + 0.3 = 2.1s
            // with the defaults.
            setColor(Color.CLEAR);
            setScale(0.9f);
            addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(1, 1, fadeTime, Interpolation.pow2In),
                            Actions.alpha(1, fadeTime, Interpolation.pow2In)),
                    Actions.delay(stayTime),
                    Actions.parallel(
                            Actions.scaleTo(0.9f, 0.9f, fadeTime, Interpolation.pow2Out),
                            Actions.alpha(0, fadeTime, Interpolation.pow2Out)),
                    Actions.removeActor()));
        }
    }
}
