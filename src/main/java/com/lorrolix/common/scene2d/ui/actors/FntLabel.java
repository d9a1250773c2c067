/*
 * Label that can draw its text with an eight-direction outline and, under the shadow option, a
 * drop projection or a smear trail behind it. The draw method picks the shadow mode and always
 * ends with the outlined text on top. The outlined drawing needs both shadowEnabled and a
 * shadowColor. The shared temporary colours are reused on every draw, so only one draw at a time
 * can use them.
 */
package com.lorrolix.common.scene2d.ui.actors;

import android.support.v4.media.TextUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FntLabel extends Label {
    public final Color tmpColor = new Color();
    public final Color tmpShadowColor = new Color();
    public final Color projectionColor = new Color();
    public Color shadowColor;
    public float shadowSize;
    public boolean shadowEnabled = false;
    public float smearX = 0;
    public float smearY = 0;
    public float savedAlpha;
    public ShadowOption shadowOption = ShadowOption.Disable;
    public Color smearColor = new Color(Color.GRAY);
    /**
     * The eight offset pairs make the outline ring: four diagonals, left/right, up/down. Each is
     * scaled by shadowSize.
     */
    public final float[] outlineOffsetX = new float[] {1, 1, -1, -1, 1, -1, 0, 0};
    public final float[] outlineOffsetY = new float[] {1, -1, 1, -1, 0, 0, 1, -1};

    public FntLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        switch (shadowOption) {
            case Disable:
                drawOutlined(batch, parentAlpha);
                break;
            case Projection:
                // Only shadowTmp is used for the projection copy, which is tinted with smearColor
                // at the label's alpha.
                Color color = this.tmpColor.set(this.getColor());
                color.a *= parentAlpha;
                Color shadowTmp = projectionColor.set(smearColor);
                shadowTmp.a *= color.a;
                if (getStyle().fontColor != null) color.mul(getStyle().fontColor);
                getBitmapFontCache().tint(shadowTmp);
                // The projection copy is drawn once at the smear offset, then the normal text is
                // drawn over it.
                getBitmapFontCache().setPosition(getX() + smearX,
                        getY() + smearY);
                getBitmapFontCache().draw(batch);
                drawOutlined(batch, parentAlpha);
                break;
            case Smear:
                // 从偏移处沿直线逐步向文字位置绘制拖影
                float a = smearY / smearX;
                // The step equals the absolute slope and points x toward 0. For example, smearX 4
                // and smearY 2 give a = 0.5, and copies are drawn at x = 3.5, 3, …, 0 with y =
                // 0.5x, which is eight copies.
                float step = smearX > 0 ? -Math.abs(a) : Math.abs(a);
                float x = smearX;
                float y = smearY;
                savedAlpha = smearColor.a;
                // smearColor is borrowed with the label's alpha and restored after the loop, so
                // the caller's colour keeps its own alpha.
                smearColor.a = getColor().a;
                // A zero smearY stops the loop before it runs, so no trail is drawn.
                while (Math.abs(x) > 0 && Math.abs(y) > 0 ) {
                    x += step;
                    // If a step crosses zero, x is clamped to 0, so the last copy sits on the text
                    // and ends the loop.
                    if (Math.signum(x) != Math.signum(smearX)) x = 0;
                    y = a * x;
                    // With the outline enabled, each trail copy is drawn eight times at the
                    // outline offsets.
                    if (shadowEnabled) {
                        validate();
                        for (int i = 0; i < outlineOffsetX.length; i++) {
                            getBitmapFontCache().tint(smearColor);
                            getBitmapFontCache().setPosition(getX() + x + outlineOffsetX[i] * shadowSize, TextUtil.mulAdd(outlineOffsetY[i], shadowSize, getY() + y, shadowSize));
                            getBitmapFontCache().draw(batch);
                        }
                    } else {
                        getBitmapFontCache().tint(smearColor);
                        getBitmapFontCache().setPosition(getX() + x, getY() + y);
                        getBitmapFontCache().draw(batch);
                    }
                }
                smearColor.a = savedAlpha;
                drawOutlined(batch, parentAlpha);
        }
    }

    public final void drawOutlined(Batch batch, float parentAlpha) {
        // Without both an enabled outline and a colour, this falls back to the plain Label
        // drawing.
        if (!shadowEnabled || shadowColor == null) {
            super.draw(batch, parentAlpha);
            return;
        }
        validate();
        final Color color = this.tmpColor.set(this.getColor());
        final boolean semi = color.a < 1;
        color.a *= parentAlpha;
        Color shadowTmp = this.tmpShadowColor.set(shadowColor);
        shadowTmp.a *= color.a;
        // A label whose alpha is below 1 gets its outline alpha cut to an eighth, on top of the
        // label alpha.
        if (semi) shadowTmp.a *= 0.125f;
        if (getStyle().fontColor != null) shadowTmp.mul(getStyle().fontColor);
        for (int i = 0; i < outlineOffsetX.length; i++) {
            getBitmapFontCache().tint(shadowTmp);
            getBitmapFontCache().setPosition(getX() + outlineOffsetX[i] * shadowSize, TextUtil.mulAdd(outlineOffsetY[i], shadowSize, getY(), shadowSize));
            getBitmapFontCache().draw(batch);
        }
        if (getStyle().fontColor != null) color.mul(getStyle().fontColor);
        getBitmapFontCache().tint(color);
        // The main text is drawn last, raised by shadowSize, so it sits above the eight outline
        // copies.
        getBitmapFontCache().setPosition(getX(), getY() + shadowSize);
        getBitmapFontCache().draw(batch);
    }
    public enum ShadowOption {
        Disable, Projection, Smear;
    }
}
