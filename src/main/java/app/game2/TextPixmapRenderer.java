/*
 * Renders a string into a libGDX Pixmap using Android text drawing. A named typeface is loaded
 * from assets once and cached by name. The bitmap is sized to the measured text width and the font
 * height, the text is drawn in the style's color, and the bitmap is PNG-encoded and decoded into a
 * Pixmap. activity and typefaceCache must be set before the first call that names a font.
 */
package app.game2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.text2.FreeListener;
import app.text2.TextStyle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public final class TextPixmapRenderer implements FreeListener {
    public Activity activity;
    public HashMap<String, Typeface> typefaceCache;

    @Override
    public Pixmap renderText(String str, TextStyle textStyle) {
        Paint paint = new Paint();
        // An empty font name keeps the Paint's default typeface and never touches the cache.
        if (!textStyle.text.equals("")) {
            HashMap<String, Typeface> hashMap = this.typefaceCache;
            Typeface typeface = hashMap.get(textStyle.text);
            if (typeface == null) {
                // Appends ".ttf" unless it is already there. So "fonts/main" and "fonts/main.ttf"
                // load the same file but are cached under separate keys.
                typeface = Typeface.createFromAsset(this.activity.getAssets(), textStyle.text + (textStyle.text.endsWith(".ttf") ? "" : ".ttf"));
                hashMap.put(textStyle.text, typeface);
            }
            paint.setTypeface(typeface);
        }
        paint.setAntiAlias(true);
        paint.setTextSize((float) textStyle.fontSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so the height spans ascent to descent; for example, ascent -28 and
        // descent 7 give 35.
        int descent = (int) (fontMetrics.descent - fontMetrics.ascent);
        int measureText = (int) paint.measureText(str);
        // Empty text measures 0 wide, which Bitmap.createBitmap rejects. A square bitmap of
        // fontSize on each side is used instead.
        if (measureText == 0) {
            measureText = textStyle.fontSize;
            descent = measureText;
        }
        Bitmap createBitmap = Bitmap.createBitmap(measureText, descent, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        paint.setUnderlineText(false);
        paint.setStrikeThruText(false);
        paint.setFakeBoldText(textStyle.enabled);
        paint.setStrokeWidth(0.0f);
        Color color = textStyle.color;
        // Pack the float color into an ARGB int.
        int argb = (int) (color.a * 255.0f) << 24 | (int) (color.r * 255.0f) << 16 | (int) (color.g * 255.0f) << 8;
        paint.setColor((int) (color.b * 255.0f) | argb);
        // The baseline sits at -ascent, so the tallest glyphs start at the bitmap's top edge.
        canvas.drawText(str, 0.0f, -fontMetrics.ascent, paint);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG keeps the alpha channel and is lossless, so the quality value of 100 has no effect.
        createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return new Pixmap(byteArray, 0, byteArray.length);
    }
}
