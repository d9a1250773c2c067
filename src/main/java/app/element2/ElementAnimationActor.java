/*
 * Draws a dynamic element as two stacked layers: an optional image for the element's typeOverride
 * at 0.8 times the actor's scale, and above it a state frame at 1.2 times. The state frame comes
 * from the opened and closed flags of elementData, which must be set before the first draw, and is
 * one of two still textures or the current frame of one of two animations.
 */
package app.element2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.asset.GameAssets;
import app.context.Element;
import app.element.DynamicElement;

public final class ElementAnimationActor extends ElementSprite {
    public Animation animationA;
    public Animation animationB;
    public TextureRegion currentRegion;
    public DynamicElement elementData;
    public TextureRegion textureA;
    public TextureRegion textureB;

    @Override // app.element2.ElementSprite
    public final void draw(Batch batch, float f) {
        TextureRegion textureRegion;
        DynamicElement dynamicElement = this.elementData;
        // The override image is looked up by name in the string cache on every draw; with no
        // override nothing is drawn underneath.
        if (dynamicElement.typeOverride == null) {
            this.currentRegion = null;
        } else {
            this.currentRegion = GameAssets.getInstance().stringCache.getRegion(dynamicElement.typeOverride.imageName);
        }
        TextureRegion textureRegion2 = this.currentRegion;
        this.currentRegion = textureRegion2;
        if (textureRegion2 != null) {
            Actor actor = this.element;
            batch.draw(textureRegion2, actor.getX(), actor.getY(), actor.getOriginX(), actor.getOriginY(), 65.0f, 65.0f, actor.getScaleX() * 0.8f, actor.getScaleY() * 0.8f, actor.getRotation());
        }
        DynamicElement dynamicElement2 = this.elementData;
        // Opened and closed uses animationB, opened only textureA, closed only animationA, neither
        // textureB; advanceFrame is called only while closed is set.
        if (dynamicElement2.opened) {
            if (dynamicElement2.closed) {
                textureRegion = advanceFrame(this.animationB, false);
            } else {
                textureRegion = this.textureA;
            }
        } else if (dynamicElement2.closed) {
            textureRegion = advanceFrame(this.animationA, false);
        } else {
            textureRegion = this.textureB;
        }
        this.region = textureRegion;
        // A null texture skips the top layer, so an unset field draws nothing.
        if (textureRegion != null) {
            Actor actor2 = this.element;
            batch.draw(textureRegion, actor2.getX(), actor2.getY(), actor2.getOriginX(), actor2.getOriginY(), 65.0f, 65.0f, actor2.getScaleX() * 1.2f, actor2.getScaleY() * 1.2f, actor2.getRotation());
        }
    }

    public ElementAnimationActor(Element element) {
        super(element);
    }
}
