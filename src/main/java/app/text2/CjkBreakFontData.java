/*
 * Font data whose line wrapping may break at any CJK ideograph, hiragana or katakana character,
 * but only when no breakChars are configured.
 */
package app.text2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class CjkBreakFontData extends BitmapFont.BitmapFontData {
    @Override
    public final boolean isBreakChar(char c) {
        // Once breakChars is set, the stock rule decides and the CJK ranges are ignored.
        if (breakChars != null)
            return super.isBreakChar(c);
        // CJK ideographs, hiragana and katakana can break anywhere
        if (String.valueOf(c).matches("[\u4E00-\u9FA5\uF900-\uFA2D\u3040-\u309F\u30A0-\u30FF]"))
            return true;
        return false;
    }
}
