/*
 * Draws a magic element with one of two regions, chosen again on every draw from the linked
 * counter's magic type: incrRegion for incr1 and normalRegion for any other type.
 */
package app.element2;

import app.context.Element;
import app.element.MagicCounterElement;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fenvabex.match3.core.enums.MagicType;

public final class MagicElementSprite extends ElementSprite {
    /**
     * The constructor does not set this or either region, so all three must be assigned before the
     * first draw, which reads magicSource directly.
     */
    public MagicCounterElement magicSource;
    public TextureRegion normalRegion;
    public TextureRegion incrRegion;

    public MagicElementSprite(Element element) {
        super(element);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        region = (magicSource.magicInfo.type == MagicType.incr1) ? incrRegion : normalRegion;
        drawRegion(batch, region);
    }
}
