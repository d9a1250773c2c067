/*
 * Renders a string into a libGDX Pixmap on desktop. It loads and caches a TrueType font from the
 * assets, sizes an ARGB image from the font's metrics, draws the text with antialiasing, then
 * copies each pixel into a new RGBA8888 pixmap. The caller receives that pixmap and owns it.
 */
package app.game2;

import app.text2.FreeListener;
import app.text2.TextStyle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The desktop counterpart of TextPixmapRenderer: draws a text with Java2D into a pixmap, with the
 * TrueType font named by the style (a .ttf in the assets) or the default font.
 */
public final class DesktopTextRenderer implements FreeListener {
    /**
     * Keyed by textStyle.text exactly as given, so each key's font file is read once and kept for
     * the renderer's life.
     */
    public final HashMap<String, Font> fontCache = new HashMap<>();

    @Override
    public Pixmap renderText(String str, TextStyle textStyle) {
        // Fallback for an empty text; only its family counts, since the size is replaced below.
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 1);
        if (!textStyle.text.equals("")) {
            font = fontCache.get(textStyle.text);
            if (font == null) {
                // ".ttf" is added unless already present, so "ui/title" reads "ui/title.ttf".
                FileHandle file = Gdx.files.internal(textStyle.text + (textStyle.text.endsWith(".ttf") ? "" : ".ttf"));
                try (InputStream in = file.read()) {
                    font = Font.createFont(Font.TRUETYPE_FONT, in);
                } catch (Exception e) {
                    // Nothing is cached on failure, so the next call tries the file again.
                    throw new RuntimeException("Cannot load font " + file.path(), e);
                }
                fontCache.put(textStyle.text, font);
            }
        }
        // enabled picks bold, and fontSize sets the point size.
        font = font.deriveFont(textStyle.enabled ? Font.BOLD : Font.PLAIN, (float) textStyle.fontSize);
        // A 1x1 scratch image only supplies metrics, because the real image size is not known
        // until the text is measured.
        Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics metrics = probe.getFontMetrics(font);
        probe.dispose();
        int width = metrics.stringWidth(str);
        int height = metrics.getAscent() + metrics.getDescent();
        // An empty string measures 0 wide, and a 0-wide BufferedImage cannot be made; a blank
        // square is used instead, e.g. fontSize 24 gives 24x24.
        if (width == 0) {
            width = textStyle.fontSize;
            height = width;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Color color = textStyle.color;
        g.setColor(new java.awt.Color(color.r, color.g, color.b, color.a));
        g.setFont(font);
        // The baseline sits at the ascent, so the glyph tops start at row 0.
        g.drawString(str, 0, metrics.getAscent());
        g.dispose();
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        // Without blending, each written pixel replaces the pixmap's pixel, alpha included.
        pixmap.setBlending(Pixmap.Blending.None);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = image.getRGB(x, y);
                // Moves alpha from the top byte to the bottom, turning ARGB into RGBA: 0x80FF0000
                // becomes 0xFF000080.
                pixmap.drawPixel(x, y, (argb << 8) | (argb >>> 24));
            }
        }
        return pixmap;
    }
}
