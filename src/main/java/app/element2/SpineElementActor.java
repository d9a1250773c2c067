/*
 * Base for board elements drawn with a Spine skeleton. The skeletonAsset initializer calls the
 * subclass's createSkeletonAsset before the subclass's own fields are set, so it must not use
 * them; the constructor then builds the animation state from the skeleton data and calls
 * setupAnimations last. Each draw advances the animation by the frame delta and renders the
 * skeleton at the actor's center, scale, rotation and alpha.
 */
package app.element2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.Objects;

import app.context.Element;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonData;

public abstract class SpineElementActor extends ElementSprite {
    public int blendSrc;
    public int blendDst;
    public final SkeletonData skeletonStyle;
    public final com.esotericsoftware.spine.AnimationState animationState;
    public final AnimationStateData bounds;
    public final Skeleton skeletonAsset = createSkeletonAsset();
    public final SkeletonRenderer skeletonRenderer;
    /**
     * First bone, or null for a skeleton without bones; draw copies the actor's scale and rotation
     * onto it.
     */
    public final com.esotericsoftware.spine.Bone skeleton;

    public abstract Skeleton createSkeletonAsset();

    public abstract void setupAnimations();

    @Override // app.element2.ElementSprite
    public final void draw(Batch batch, float f) {
        // Saved so the batch's blend functions can be restored after the skeleton renderer has
        // drawn.
        this.blendSrc = batch.getBlendSrcFunc();
        this.blendDst = batch.getBlendDstFunc();
        this.animationState.update(Gdx.graphics.getDeltaTime());
        this.animationState.apply(this.skeletonAsset);
        Skeleton animationData = this.skeletonAsset;
        Actor actor = this.element;
        // Centers the skeleton on the actor: an actor at (100, 200) sized 65 by 65 places it at
        // (132.5, 232.5).
        animationData.setX(actor.getX() + (actor.getWidth() / 2.0f));
        this.skeletonAsset.setY(actor.getY() + (actor.getHeight() / 2.0f));
        this.skeleton.setScaleX(actor.getScaleX() * 1);
        this.skeleton.setScaleY(actor.getScaleY() * 1);
        this.skeleton.setRotation(actor.getRotation());
        this.skeletonAsset.updateWorldTransform();
        // Apply the actor's alpha to the skeleton tint for this draw only
        Color color = this.skeletonAsset.getColor();
        float f2 = color.a;
        // Actor alpha 0.5, parent alpha 1 and skeleton alpha 0.8 give 0.4; the skeleton's own
        // value is restored after rendering so it does not shrink each frame.
        color.a = actor.getColor().a * f * f2;
        // The batch must be a PolygonSpriteBatch or this cast throws ClassCastException.
        this.skeletonRenderer.draw((PolygonSpriteBatch) batch, this.skeletonAsset);
        color.a = f2;
        batch.setBlendFunction(this.blendSrc, this.blendDst);
    }

    public final void setAnimation(String str) {
        // Queues a looping animation after the current entry on track 0, whereas playAnimation
        // replaces it at once.
        this.animationState.addAnimation(0, str, true, 0);
    }

    public SpineElementActor(Element element) {
        super(element);
        Array bones = this.skeletonAsset.getBones();
        this.skeleton = bones.size == 0 ? null : (com.esotericsoftware.spine.Bone) bones.first();
        this.skeletonStyle = this.skeletonAsset.getData();
        Objects.requireNonNull(this.skeletonStyle);
        this.bounds = new AnimationStateData(this.skeletonStyle);
        this.animationState = new com.esotericsoftware.spine.AnimationState(this.bounds);
        Objects.requireNonNull(this.skeletonStyle);
        this.skeletonRenderer = new SkeletonRenderer();
        setupAnimations();
    }

    public final void playAnimation(String str, boolean z) {
        this.skeletonAsset.setToSetupPose();
        this.animationState.setAnimation(0, str, z);
    }
}
