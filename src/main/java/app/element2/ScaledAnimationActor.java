/*
 * Draws an element as a frame animation, storing each frame advanceFrame returns in region, but
 * enlarged well beyond the actor's own scale.
 */
package app.element2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.context.Element;

public final class ScaledAnimationActor extends ElementSprite {
    public Animation animation;

    @Override // app.element2.ElementSprite
    public final void draw(Batch batch, float f) {
        TextureRegion advanceFrame = advanceFrame(this.animation, true);
        this.region = advanceFrame;
        Actor actor = this.element;
        // Scale is 4.09 times the actor's: at actor scale 1 the 65-unit frame is drawn about 266
        // units wide.
        batch.draw(advanceFrame, actor.getX(), actor.getY(), actor.getOriginX(), actor.getOriginY(), 65.0f, 65.0f, actor.getScaleX() * 4.09f, actor.getScaleY() * 4.09f, actor.getRotation());
    }

    public ScaledAnimationActor(Element element) {
        super(element);
    }
}
