/*
 * Scene2d actor that keeps a progress value between zero and max and draws it as a bar. Each draw
 * clamps progress into that range in place, tints the batch with the actor colour times
 * parentAlpha, and calls drawBackground. Then, only when progress is above zero, it calls
 * drawHorizontal or drawVertical, chosen by type. type starts as horizontal.
 */
package com.fenvabex.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BaseProgressBar extends Actor{
	
	public enum ProgressType{
		horizontal,vertical
	}
	
	public float progress;
	public float max;
	
	public ProgressType type;
	
	public BaseProgressBar(float max){
		this.max = max;
		this.type = ProgressType.horizontal;
	}
	
	public void setProgress(float progress){
		this.progress = progress;
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        
        // The clamp writes back to the field, so an out-of-range value set through setProgress or
        // the public field is corrected for good on the next draw.
        if(this.progress<0){
	        this.progress = 0;
		}
        if(this.progress>this.max){
	        this.progress = this.max;
		}
        
        //background
        drawBackground(batch,parentAlpha);
        
        //progress
        if(this.progress>0){
	        if(this.type==ProgressType.horizontal){
	        	drawHorizontal(batch, parentAlpha);
	        }else if(this.type==ProgressType.vertical){
	        	drawVertical(batch, parentAlpha);
	        }
        }
    }
	
	/**
	 * Clamps as draw does, then divides by max. For example, max 200 with progress 250 clamps to
	 * 200 and returns 1.0. A max of 0 gives 0/0, which is NaN.
	 */
	public float getPercent(){
        if(this.progress<0){
	        this.progress = 0;
		}
        if(this.progress>this.max){
	        this.progress = this.max;
		}
        return progress/this.max;
	}
	
	public void drawBackground(Batch batch,float parentAlpha){
		throw null;
	}
	
	public void drawHorizontal(Batch batch,float parentAlpha){
		throw null;
	}
	
	public void drawVertical(Batch batch,float parentAlpha){
		throw null;
	}
}
