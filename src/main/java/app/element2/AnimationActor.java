/*
 * Draws an element as a frame animation: each draw asks advanceFrame for the animation's current
 * frame, stores it in region and renders it at the wrapped actor's position.
 */
package app.element2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.context.Element;

public final class AnimationActor extends ElementSprite {
    public Animation animation;

    @Override // app.element2.ElementSprite
    public final void draw(Batch batch, float f) {
        TextureRegion advanceFrame = advanceFrame(this.animation, true);
        this.region = advanceFrame;
        Actor actor = this.element;
        // Size is fixed at 65 by 65 units; only position, origin, scale and rotation follow the
        // actor.
        batch.draw(advanceFrame, actor.getX(), actor.getY(), actor.getOriginX(), actor.getOriginY(), 65.0f, 65.0f, actor.getScaleX(), actor.getScaleY(), actor.getRotation());
    }

    public AnimationActor(Element element) {
        super(element);
    }
}
