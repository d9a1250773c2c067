/*
 * Hands out regions and UI pieces by lookup name. Every region goes through the MatchFinder, and
 * drawables and images wrap it, flipped on a copy when asked. Fonts and labels come from the
 * BundleFile assets in the shared asset context.
 */
package store;

import app.asset.GameAssets;
import app.text2.BundleFile;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.fenvabex.common.scene2d.ui.actors.FntLabel;
import provider.MarkupFont;
import provider.MatchFinder;

/**
 * Regions, drawables and images by lookup name, from one region provider.
 */
public final class CacheStore implements Disposable {
    /**
     * Returns null for an unknown name, which is what contains tests for.
     */
    public final MatchFinder regions;
    public final MarkupFont source;

    public CacheStore(MatchFinder regions, MarkupFont source) {
        this.regions = regions;
        this.source = source;
    }

    public TextureRegion getRegion(String name) {
        return regions.getRegion(name);
    }

    public boolean contains(String name) {
        return getRegion(name) != null;
    }

    public TextureRegionDrawable getDrawable(String name) {
        return getDrawable(name, false, false);
    }

    public TextureRegionDrawable getDrawable(String name, boolean flipX, boolean flipY) {
        return new TextureRegionDrawable(flip(getRegion(name), flipX, flipY));
    }

    /**
     * The region stretched around its middle; the insets are the fixed edges.
     */
    public NinePatchDrawable getNinePatchDrawable(String name, int left, int top, int right, int bottom, boolean flipX, boolean flipY) {
        // NinePatch takes left, right, top, bottom, so top and right swap places here. Left 10,
        // top 20, right 30, bottom 40 become NinePatch(region, 10, 30, 20, 40).
        return new NinePatchDrawable(new NinePatch(flip(getRegion(name), flipX, flipY), left, right, top, bottom));
    }

    /**
     * The whole region, with the insets as the drawable's padding.
     */
    public TextureRegionDrawable getInsetDrawable(String name, int left, int top, int right, int bottom, boolean flipX, boolean flipY) {
        TextureRegionDrawable drawable = getDrawable(name, flipX, flipY);
        // These only set the padding that layouts read; the whole region is still drawn as one
        // image.
        drawable.setLeftWidth(left);
        drawable.setTopHeight(top);
        drawable.setRightWidth(right);
        drawable.setBottomHeight(bottom);
        return drawable;
    }

    public Image createImage(String name) {
        return new Image(getDrawable(name));
    }

    public BundleFile getFont(String name) {
        return GameAssets.getInstance().context.get(BundleFile.class, name);
    }

    public FntLabel createLabel(String font, CharSequence text, Color color) {
        BundleFile bundleFile = getFont(font);
        // The BundleFile serves as the label's font, so it must be loaded under that name first.
        // prepareText runs on the text before it is shown.
        return new FntLabel(bundleFile.prepareText(text.toString()), new Label.LabelStyle(bundleFile, color));
    }

    /**
     * Flips a copy, so the provider's shared region keeps its orientation. With no flip, the
     * region itself is returned, so a null region comes back null.
     */
    private static TextureRegion flip(TextureRegion region, boolean flipX, boolean flipY) {
        if (flipX || flipY) {
            region = new TextureRegion(region);
            region.flip(flipX, flipY);
        }
        return region;
    }

    /**
     * The provider must also implement Disposable for this cast to succeed.
     */
    @Override
    public void dispose() {
        ((Disposable) regions).dispose();
    }
}
