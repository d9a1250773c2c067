/*
 * Draws an element's image at the element's position, origin, scale and rotation in a fixed 65 by
 * 65 box. The region is looked up once, at construction, from the stringCache by the element
 * type's image name. Subclasses may swap the region or use advanceFrame to step an animation.
 */
package app.element2;

import app.asset.GameAssets;
import app.context.Element;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ElementSprite {
    public final Element element;
    public float stateTime;
    public TextureRegion region;
    public TextureRegion frame;

    public ElementSprite(Element element) {
        this.element = element;
        stateTime = 0;
        region = GameAssets.getInstance().stringCache.getRegion(element.elementType.imageName);
    }

    public void draw(Batch batch, float parentAlpha) {
        drawRegion(batch, region);
    }

    public final void drawRegion(Batch batch, TextureRegion region) {
        batch.draw(region, element.getX(), element.getY(), element.getOriginX(), element.getOriginY(), 65.0F, 65.0F,
                element.getScaleX(), element.getScaleY(), element.getRotation());
    }

    public final TextureRegion advanceFrame(Animation<TextureRegion> animation, boolean loop) {
        // stateTime only grows and is shared across calls, so calling this twice in one frame
        // plays the animation at double speed.
        stateTime += Gdx.graphics.getDeltaTime();
        return animation.getKeyFrame(stateTime, loop);
    }
}
