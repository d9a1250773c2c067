/*
 * Scene2d label that can draw its text over an outlined shadow, with a choice of three shadow
 * modes. draw picks the mode from shadowOption, and every mode ends in drawWithShadow.
 * drawWithShadow stamps eight offset copies in shadowColor when setShadow has given a non-zero
 * size, then draws the text. Projection first draws one copy at the shadow offset. Smear draws a
 * trail of copies stepping from that offset back to the label. All passes share the single
 * BitmapFontCache, retinting and moving it before each draw.
 */
package com.fenvabex.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FntLabel extends Label{
	/**
	 * The three colours are scratch objects, overwritten with set() on each draw so no Color is
	 * allocated per frame.
	 */
	public final Color textColor = new Color();
	public final Color shadowTintColor = new Color();
	public final Color shadowTempColor = new Color();
	
	public boolean shadowEnabled = false;
	public Color shadowColor;
	public float shadowSize;
	
	/** The horizontal and vertical offset of the label shadow. */
	public float shadowOffsetX = 0, shadowOffsetY = 0;
	
	public static enum ShadowOption{
		Disable, Projection, Smear
	}
	public ShadowOption shadowOption = ShadowOption.Disable;
	public Color shadowColorValue = new Color(Color.GRAY);//for projection or smear option.
	
	public FntLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		switch(this.shadowOption){
		case Disable:
			drawWithShadow(batch, parentAlpha);
			break;
		// The shadow copy's alpha is shadowColorValue alpha times actor alpha times parentAlpha.
		case Projection:{
			Color textColor = this.textColor.set(getColor());
			textColor.a *= parentAlpha;
			Color tempColor = this.shadowTempColor.set(this.shadowColorValue);
			tempColor.a *= textColor.a;
			if(getStyle().fontColor !=null) textColor.mul(getStyle().fontColor);
			getBitmapFontCache().tint(tempColor);
			getBitmapFontCache().setPosition(getX() + this.shadowOffsetX, getY() + this.shadowOffsetY);
			getBitmapFontCache().draw(batch);
			drawWithShadow(batch, parentAlpha);
		}
			break;
		case Smear:{
			// The trail follows the line y = (offset y / offset x) * x. Each step moves x toward
			// zero by |y/x|. For an offset of (4, 2), the slope is 0.5 and the step is -0.5.
			// Copies are drawn at x = 3.5, 3, …, 0.5 and 0, with y at half of x. If the offset has
			// a zero component, the loop is skipped.
			float y = shadowOffsetY;
			float x = shadowOffsetX;
			float a = y/x;
			float pre = 1;
			if(x>0){
				pre = -1;
			}
			float gap = Math.abs(a);
			gap = pre*gap;
			
			
			// The shadow colour's alpha is replaced by the actor alpha for the trail and then
			// restored afterward, so the stored value survives the draw.
			this.savedShadowAlpha = this.shadowColorValue.a;
			this.shadowColorValue.a = getColor().a;
			
			while(Math.abs(x)>0 && Math.abs(y)>0){
				x += gap;
				// stop once the offset has stepped past zero
				if(x*gap>0) break;
				y = a*x;
				
				if(shadowEnabled){
		            validate();
		        
		            BitmapFontCache cache = getBitmapFontCache();
		            
		            // When an outline is enabled, each trail step also stamps all eight outline
		            // directions.
		            for (int i = 0, n = shadowDirX.length; i < n; i++) {
		            	Color color = this.shadowColorValue;
		                cache.tint(color);
		                cache.setPosition(getX() + x + shadowDirX[i] * this.shadowSize, getY() + y + shadowDirY[i] * this.shadowSize + shadowSize);
		                cache.draw(batch);
		            }
				}else{
					Color color = this.shadowColorValue;
		            getBitmapFontCache().tint(color);
		            getBitmapFontCache().setPosition(getX()+x, getY()+y);
		            getBitmapFontCache().draw(batch);
				}
			}
			
			this.shadowColorValue.a = this.savedShadowAlpha;
			
			this.drawWithShadow(batch, parentAlpha);
		}
			break;
		}
	}
	
	public void setShadow(Color color,float space){
		this.shadowColor = color;
		this.shadowSize = space;
		if(space==0){
			this.shadowEnabled = false;
		}else{
			this.shadowEnabled = true;
		}
	}
	
	@Override
	public void setFontScale(float scale) {
		super.setFontScale(scale);
	}
	
	public void drawWithShadow (Batch batch, float parentAlpha) {
		
        // Both shadowEnabled and a non-null shadowColor are needed. Otherwise the plain Label draw
        // is used and no vertical lift is applied.
        if (shadowEnabled && this.shadowColor!=null) {
        	validate();
        	Color textColor = this.textColor.set(getColor());
        	boolean translucentShadow = false;
			// The translucency test runs before parentAlpha is applied, so only the actor's own
			// alpha below 1 cuts the shadow alpha to one eighth.
			if (textColor.a < 1) translucentShadow = true;
            textColor.a *= parentAlpha;
            Color tempColor1 = this.shadowTintColor.set(this.shadowColor);
            tempColor1.a *= textColor.a;
            if (translucentShadow)
                tempColor1.a *= 0.125f;
            
            if(getStyle().fontColor !=null) tempColor1.mul(getStyle().fontColor);
            BitmapFontCache cache = getBitmapFontCache();
            for (int i = 0, n = shadowDirX.length; i < n; i++) {
                cache.tint(tempColor1);
                cache.setPosition(getX() + shadowDirX[i] * shadowSize, getY() + shadowDirY[i] * shadowSize + shadowSize);
                cache.draw(batch);
            }
            
            if(getStyle().fontColor !=null) textColor.mul(getStyle().fontColor);
            cache.tint(textColor);
            // The text is lifted by shadowSize, matching the lift given to every outline copy.
            cache.setPosition(getX(), getY() + shadowSize);
            cache.draw(batch);
            
		}else{
			super.draw(batch, parentAlpha);
		}
	}
	/**
	 * The X and Y arrays pair up by index into eight unit offsets: four diagonals, then left,
	 * right, up and down. The loops index Y by X's length, so the two must stay equal in length.
	 */
	public float shadowDirX[] = new float[] {1, 1, -1, -1, 1,-1,0,0};
	public float shadowDirY[] = new float[] {1, -1, 1, -1, 0,0,1,-1};
	
	public float savedShadowAlpha = 0;
}
