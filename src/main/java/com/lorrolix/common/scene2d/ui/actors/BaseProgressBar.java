/*
 * Base progress bar actor that draws a background and then a horizontal or vertical fill. The fill
 * is sized from progress clamped to the range 0 to max. The three draw hooks throw in this class,
 * so a subclass must override each hook that draw reaches.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BaseProgressBar  extends Actor {
    /**
     * Raw value; draw and getPercent clamp it in place to the range 0 to max.
     */
    public float progress;
    public float max;

    public ProgressType progressType;

    public Color backgroundColor;
    public Color fillColor;

    public float getProgress(){
        return progress;
    }
    /**
     * For example, progress 150 with max 100 is stored back as 100 and returns 1.
     */
    public final float getPercent(){
        if (progress < 0) progress = 0;
        if (progress > max) progress = max;
        return progress / max;
    }

    public void setProgress(float progress){
        this.progress = progress;
    }

    public  void drawBackground(Batch batch, float parentAlpha){
        throw  new NullPointerException();

    };
    public  void drawHorizontal(Batch batch, float parentAlpha){
        throw  new NullPointerException();
    };
    public  void drawVertical(Batch batch, float parentAlpha){
        throw  new NullPointerException();
    };
    @Override
    public final void draw(Batch batch, float parentAlpha) {

        Color color = this.getColor();
        // Sets the batch tint to the actor colour with its alpha scaled by the parent alpha,
        // before any hook draws.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (progress < 0) progress = 0;
        if (progress > max) progress = max;

        drawBackground(batch, parentAlpha);
        // No fill at zero progress. A null progressType draws only the background.
        if (progress > 0) {
            if (progressType == ProgressType.horizontal) {
                drawHorizontal(batch, parentAlpha);
            } else if (progressType == ProgressType.vertical) {
                drawVertical(batch, parentAlpha);
            }
        }
    }
    public enum ProgressType {
        horizontal, vertical
    }


}
