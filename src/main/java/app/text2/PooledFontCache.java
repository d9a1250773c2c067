/*
 * Font cache that lays out text with pooled ColorMarkupGlyphLayout objects and returns them on
 * clear. Each addText call takes a layout from Pools, records it in layouts, fills it and adds it
 * to the cache. clear frees every recorded layout, so a layout returned by addText must not be
 * used after clear.
 */
package app.text2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

public final class PooledFontCache extends com.badlogic.gdx.graphics.g2d.BitmapFontCache{

    public final Array<GlyphLayout> layouts = new Array<>();

    @Override
    public final GlyphLayout addText(CharSequence str, float x, float y, int start, int end, float targetWidth, int halign, boolean wrap, String truncate) {
        GlyphLayout layout = (GlyphLayout) Pools.obtain(ColorMarkupGlyphLayout.class);
        layouts.add(layout);
        // The layout uses the cache's current font and color, so color changes made before this
        // call are applied.
        layout.setText(getFont(),str,start,end,getColor(),targetWidth,halign,wrap,truncate);
        this.addText(layout,x,y);
        return layout;
    }

    @Override
    public final void clear() {
        super.clear();
        // The true flag tells Pools that every entry comes from one pool, which holds because all
        // were obtained as ColorMarkupGlyphLayout. Clearing the list afterwards keeps a later
        // clear from freeing them twice.
        Pools.freeAll(layouts,true);
        layouts.clear();
    }

    public PooledFontCache(BitmapFont font, boolean integer) {
        super(font, integer);
    }
}
