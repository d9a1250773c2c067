/*
 * Builds a bitmap font whose glyphs are drawn at runtime: each character is rendered by a
 * FreeListener in a TextStyle, packed into a PixmapPacker, and registered as a glyph whose region
 * points into the packer's pages. The space character sets the line metrics at construction. After
 * that, prepareText adds whole strings, and the font data's getGlyph calls prepareText for any
 * single character a layout meets without a glyph.
 */
package app.text2;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * A font without a glyph file: prepareText renders each missing character through the listener
 * in this font's style and packs it into the font's pages.
 */
public class BundleFile extends BitmapFont {
    public final FreeListener listener;
    public final TextStyle style;
    public final PixmapPacker packer;

    public BundleFile(FreeListener listener, TextStyle style) {
        // Pages are 512 by 512 RGBA8888 with 1 pixel of padding between packed glyphs.
        this(listener, style, new PixmapPacker(512, 512, Pixmap.Format.RGBA8888, 1, false), new OnDemandData());
    }

    private BundleFile(FreeListener listener, TextStyle style, PixmapPacker packer, OnDemandData data) {
        super(data, firstPage(listener, style, packer, data), false);
        this.listener = listener;
        this.style = style;
        this.packer = packer;
        // This is set only after super returns, so glyph lookups during construction do not try to
        // render through a font that is not built yet.
        data.font = this;
    }

    /** Renders a character the first time a layout asks for it, so text set later shows whole. */
    private static final class OnDemandData extends CjkBreakFontData {
        BundleFile font;
        /**
         * Guards against re-entry, since prepareText looks glyphs up through this same method and
         * would otherwise recurse.
         */
        boolean rendering;

        @Override
        public Glyph getGlyph(char c) {
            Glyph glyph = super.getGlyph(c);
            if (glyph == null && font != null && !rendering && c != '\n' && c != '\r') {
                rendering = true;
                font.prepareText(String.valueOf(c));
                rendering = false;
                glyph = super.getGlyph(c);
            }
            return glyph;
        }
    }

    /**
     * Sizes the lines by the space character, whose glyph starts the first page.
     */
    private static Array<TextureRegion> firstPage(FreeListener listener, TextStyle style, PixmapPacker packer, BitmapFontData data) {
        // The space pixmap's height becomes every line metric, with no ascent or descent; e.g. a
        // 32-pixel-high render gives lineHeight 32 and down -32. The superclass constructor then
        // attaches the space glyph to the regions returned here.
        Pixmap space = listener.renderText(" ", style);
        data.lineHeight = space.getHeight();
        data.capHeight = space.getHeight();
        data.down = -space.getHeight();
        data.ascent = 0;
        data.descent = 0;
        data.setGlyph(' ', glyph(' ', packer, space));
        Array<TextureRegion> regions = new Array<>();
        packer.updateTextureRegions(regions, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
        return regions;
    }

    private static Glyph glyph(char c, PixmapPacker packer, Pixmap pixmap) {
        // The glyph is packed under its character code in decimal, e.g. 'A' as "65", which is also
        // how its page is found later; the pixmap is disposed once its pixels are in the packer.
        String name = String.valueOf((int) c);
        Rectangle rect = packer.pack(name, pixmap);
        pixmap.dispose();
        Glyph glyph = new Glyph();
        glyph.id = c;
        glyph.srcX = (int) rect.x;
        glyph.srcY = (int) rect.y;
        glyph.width = (int) rect.width;
        glyph.height = (int) rect.height;
        // Each glyph hangs its full height below its line position and advances by exactly its own
        // width, so no extra spacing is added between characters.
        glyph.yoffset = -glyph.height;
        glyph.xadvance = glyph.width;
        glyph.page = packer.getPageIndex(name);
        return glyph;
    }

    /**
     * Renders the glyphs the text still lacks and returns the text.
     */
    public String prepareText(String text) {
        BitmapFontData data = getData();
        Array<Glyph> added = new Array<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || data.getGlyph(c) != null) {
                continue;
            }
            Glyph glyph = glyph(c, packer, listener.renderText(String.valueOf(c), style));
            data.setGlyph(c, glyph);
            added.add(glyph);
        }
        if (added.size > 0) {
            // Updating the font's own region array appends any pages the packer has opened, so
            // regions.get(glyph.page) is valid. Without setGlyphRegion the new glyphs would have
            // no texture coordinates.
            Array<TextureRegion> regions = getRegions();
            packer.updateTextureRegions(regions, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
            for (Glyph glyph : added) {
                data.setGlyphRegion(glyph, regions.get(glyph.page));
            }
        }
        return text;
    }

    public boolean isSeparateChar(String str) {
        // Only the first character is checked, so str must not be empty.
        return getData().isBreakChar(str.charAt(0));
    }

    @Override
    public BitmapFontCache newFontCache() {
        return new PooledFontCache(this, usesIntegerPositions());
    }

    @Override
    public void dispose() {
        // The packer holds the page images, so it is disposed along with the font.
        super.dispose();
        packer.dispose();
    }
}
