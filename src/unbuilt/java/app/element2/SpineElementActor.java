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
    public final com.esotericsoftware.spine.a_2 animationState;
    public final AnimationStateData bounds;
    /**
     * This initializer runs before any subclass constructor body, so createSkeletonAsset() must
     * not read subclass fields.
     */
    public final Skeleton skeletonAsset = createSkeletonAsset();
    public final SkeletonRenderer skeletonRenderer;
    public final com.esotericsoftware.spine.b_2 skeleton;

    public abstract Skeleton createSkeletonAsset();

    public abstract void setupAnimations();

    @Override // app.element2.ElementSprite
    public final void draw(Batch batch, float f) {
        // Saved here and restored at the end so later batch draws keep the caller's blending.
        this.blendSrc = batch.getBlendSrcFunc();
        this.blendDst = batch.getBlendDstFunc();
        this.animationState.l(Gdx.graphics.getDeltaTime());
        this.animationState.b(this.skeletonAsset);
        this.skeletonAsset.updateTransform();
        Skeleton animationData = this.skeletonAsset;
        Actor actor = this.element;
        // The skeleton sits at the actor's centre: x 100 and width 65 give 132.5.
        animationData.x = actor.getX() + (actor.getWidth() / 2.0f);
        this.skeletonAsset.y = actor.getY() + (actor.getHeight() / 2.0f);
        this.skeleton.h = actor.getScaleX() * 1;
        this.skeleton.i = actor.getScaleY() * 1;
        this.skeleton.g = actor.getRotation();
        // Apply the actor's alpha to the skeleton tint for this draw only
        Color color = this.skeletonAsset.color;
        float f2 = color.a;
        color.a = actor.getColor().a * f * f2;
        this.skeletonRenderer.draw((PolygonSpriteBatch) batch, this.skeletonAsset);
        // Restoring the alpha stops the tint compounding from frame to frame.
        color.a = f2;
        batch.setBlendFunction(this.blendSrc, this.blendDst);
    }

    public final void setAnimation(String str) {
        this.animationState.a(str, true);
    }

    public SpineElementActor(Element element) {
        super(element);
        Array bones = this.skeletonAsset.bones;
        // bones.first() throws on an empty Array, so a boneless skeleton gets null.
        this.skeleton = bones.size == 0 ? null : (com.esotericsoftware.spine.b_2) bones.first();
        this.skeletonStyle = this.skeletonAsset.data;
        Objects.requireNonNull(this.skeletonStyle);
        this.bounds = new AnimationStateData(this.skeletonStyle);
        this.animationState = new com.esotericsoftware.spine.a_2(this.bounds);
        Objects.requireNonNull(this.skeletonStyle);
        this.skeletonRenderer = new SkeletonRenderer();
        // Runs last because subclasses call playAnimation, which needs animationState already
        // built.
        setupAnimations();
    }

    public final void playAnimation(String str, boolean z) {
        this.skeletonAsset.setToSetupPose();
        this.animationState.i(str, z);
    }
}
