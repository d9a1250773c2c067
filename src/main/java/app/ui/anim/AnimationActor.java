/*
 * Draws the animation frame for the time built up in act, stretched over the actor's position and
 * size, and scaled and rotated about its origin.
 */
package app.ui.anim;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays a frame animation in the actor's bounds. flipX/flipY record the flips already applied to
 * the frames.
 */
public class AnimationActor extends Actor {
    public Animation<TextureRegion> animation;
    public float stateTime;
    public boolean looping;
    public boolean flipX, flipY;

    @Override
    public void act(float delta) {
        super.act(delta);
        // stateTime only grows, so setting it back to 0 restarts the animation.
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's alpha is multiplied by the parent's, so fading a group fades the animation
        // too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(animation.getKeyFrame(stateTime, looping), getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
