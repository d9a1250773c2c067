/*
 * Draws its own copy of a Spine skeleton as a scene2d actor and drives its animations on track 0.
 * The constructor copies the skeleton, takes its first bone as the root and records every
 * animation and skin name. Each draw advances the animation state by the frame time and maps the
 * actor's color, scale, rotation and position onto the skeleton. It then runs an optional hook and
 * renders through the SkeletonRenderer. The animation methods reset the bones, then replace or
 * queue entries on track 0.
 */
package app.ui.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;

import java.util.Iterator;

import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Skin;

public class SpineActor extends Actor{
    public Skeleton skeleton;
    public SkeletonRenderer config;
    public AnimationState animationState;
    public Runnable preDrawAction;
    public AnimationStateData stateData;
    public SkeletonData skeletonData;
    public Bone rootBone;
    public Array<String> animationNames;
    public Array<String> skinNames;
    public final float baseScale;
    public boolean flipX,flipY;
    public int savedBlendSrc,savedBlendDst;
    public SpineActor(){
        baseScale = 1;
    }

    public SpineActor(Skeleton skeleton,float baseScale,SkeletonRenderer config){
        this.baseScale = baseScale;
        this.config = config;
        // Working on a copy means that animating this actor leaves the pose of the passed-in
        // skeleton alone, so one template can back several actors.
        this.skeleton = new Skeleton(skeleton);
        this.rootBone = this.skeleton.getBones().size == 0 ? null : this.skeleton.getBones().first();
        this.animationNames = new Array<String>();
        this.skeletonData = this.skeleton.getData();
        Iterator iterator = this.skeletonData.getAnimations().iterator();

        while(iterator.hasNext()) {
            Animation animation = (Animation)iterator.next();
            this.animationNames.add(animation.getName());
        }

        this.stateData = new AnimationStateData(this.skeletonData);
        this.animationState = new AnimationState(this.stateData);
        Array<Skin> skins = this.skeletonData.getSkins();
        this.skinNames = new Array<String>();
        iterator = skins.iterator();

        while(iterator.hasNext()) {
            Skin skin = (Skin)iterator.next();
            this.skinNames.add(skin.getName());
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        savedBlendSrc = batch.getBlendSrcFunc();
        savedBlendDst = batch.getBlendDstFunc();
        Color color = getColor();
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null.");
        }
        skeleton.getColor().set(color);

        color = skeleton.getColor();
        float oralpha = color.a;
        // The alpha is scaled by the parent's alpha only for this draw and restored afterwards;
        // for example, alpha 0.8 under a parent at 0.5 draws at 0.4.
        color.a *= parentAlpha;

        //update state and skeleton
        float delta = Gdx.graphics.getDeltaTime();
        animationState.update(delta);
        animationState.apply(skeleton);

        //update skeleton position according to actor
        rootBone.setScaleX(getScaleX() * baseScale * (flipX ?-1:1));
        rootBone.setScaleY(getScaleY() * baseScale * (flipY ?-1:1));
        rootBone.setRotation(getRotation());

        float ax = getX();

        // Places the skeleton origin at the horizontal center of the actor's bounds and on its
        // bottom edge.
        skeleton.setX(ax + getWidth() / 2);
        skeleton.setY(getY());


        // The hook runs after the animation is applied but before world transforms are computed,
        // so any bone changes it makes appear in this frame.
        if (preDrawAction != null) {
            preDrawAction.run();
        }

        skeleton.updateWorldTransform();

        config.draw(batch,skeleton);

        color.a = oralpha;
        // Restoring the blend functions keeps changes made while rendering slots from affecting
        // later draws on the same batch.
        batch.setBlendFunction(savedBlendSrc, savedBlendDst);
    }

    public final void queueAnimation(String name, Runnable onCompleted) {
        // Despite its name, this replaces the current track 0 entry at once after a bone reset,
        // plays it once, and attaches the completion callback.
        this.changeAnimation(name, false, true, onCompleted);
    }

    public final AnimationState.TrackEntry setAnimation(String name, boolean loop) {
        return this.changeAnimation(name, loop, true,null);
    }

    public final AnimationState.TrackEntry changeAnimation(String name, boolean loop, boolean force, Runnable onCompleted) {
        // Forcing a reset returns the bones to the setup pose, so bones the new animation does not
        // key are not left posed by the previous one.
        if (force) {
            this.reset();
        }

        AnimationState.TrackEntry entry = this.animationState.setAnimation(0, name, loop);
        // The callback is attached only when the entry does not loop; with loop set to true,
        // onCompleted is ignored.
        if (!loop && onCompleted != null) {
            entry.setListener(new AnimationCompleteListener(onCompleted));
        }

        return entry;
    }

    /**
     * Unlike changeAnimation, this never resets the skeleton and goes through a rather than i. The
     * callback uses AnimationCompleteListener too.
     */
    public final AnimationState.TrackEntry setAnimationWithCallback(String name, boolean loop, Runnable onCompleted) {
        // A delay of 0 queues the entry behind whatever is on track 0 instead of cutting that
        // entry off.
        AnimationState.TrackEntry entry = this.animationState.addAnimation(0, name, loop, 0);
        if (!loop && onCompleted != null) {
            entry.setListener(new AnimationCompleteListener(onCompleted));
        }

        return entry;
    }

    /**
     * Bones only: the attachments the slots show, such as a pet's clothes, stay.
     */
    public void reset() {
        this.skeleton.setBonesToSetupPose();
    }

    public final void setSkin(String skinName) {
        // A null or empty name leaves the current skin and pose unchanged; otherwise the bones
        // return to the setup pose after the skin switch.
        if (skinName != null && !"".equals(skinName)) {
            this.skeleton.setSkin(skinName);
            this.reset();
        }
    }
}
