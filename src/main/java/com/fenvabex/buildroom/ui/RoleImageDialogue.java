/*
 * Speech bubble group that follows a target actor every frame and points an arrow image at it. act
 * converts the target's origin to stage coordinates, places the bubble at the target's top-right
 * corner plus offsets, clamps it inside the stage, then converts the same point back to
 * bubble-local coordinates to slide the arrow along an edge and pick one of four flipped
 * drawables. The arrow and the content image are held in views.channel and views.lock, which the
 * constructor fills after UiLoader builds children named "direct" and "img". showState swaps the
 * content image for the text stored for a State.
 */
package com.fenvabex.buildroom.ui;

import adapter.ProcessFileLock;

import app.asset.GameAssets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.util.UiLoader;

import java.util.HashMap;

public final class RoleImageDialogue extends Group {

    /**
     * Keys for stateTexts; each state can map to one text shown by showState.
     */
    public enum State {
        hungry, dirty, dress;
    }
    public final ProcessFileLock views;

    public Actor target;
    /**
     * Added to the target's top-right corner: 40 px left and 40 px up by default.
     */
    public float offsetX = -40f;
    public float offsetY = 40f;

    public float dialogueX;
    public float dialogueY;
    public float arrowX;
    public float arrowY;
    public final TextureRegionDrawable normalDrawable;
    public final TextureRegionDrawable flipXDrawable;
    public final TextureRegionDrawable flipYDrawable;
    public final TextureRegionDrawable flipXYDrawable;
    public boolean onRightSide;
    public boolean onTop;

    /**
     * Raw map from State to String, filled by setStateText and read by showState.
     */
    public final HashMap stateTexts = new HashMap();
    public Vector2 tmpPoint = new Vector2();

    @Override
    public void act(float delta) {
        super.act(delta);
        // Needs a stage for the clamp bounds, so nothing moves until the bubble is added to one.
        if (isVisible() && target != null && getStage() != null) {
            tmpPoint = target.localToStageCoordinates(tmpPoint.set(0, 0));
            // Example: target at stage (300, 500) sized 100 by 80 gives dialogueX 300+100-40 = 360
            // and dialogueY 500+80+40 = 620.
            dialogueX = tmpPoint.x + target.getWidth() + offsetX;
            dialogueY = tmpPoint.y + target.getHeight() + offsetY;

            // Keeps the bubble at least 10 px from the left, 200 px from the bottom and 120 px
            // plus its own size from the right and top edges.
            dialogueX = MathUtils.clamp(dialogueX, 10, getStage().getWidth() - getWidth() - 120);
            dialogueY = MathUtils.clamp(dialogueY, 200, getStage().getHeight() - getHeight() - 120);

            setPosition(dialogueX, dialogueY);

            // tmpPoint still holds the target origin in stage coordinates, so this gives the
            // target's position relative to the moved bubble.
            tmpPoint = stageToLocalCoordinates(tmpPoint);
            arrowX = tmpPoint.x;
            arrowY = tmpPoint.y;
            // Holds the arrow at least 10 px inside both side edges of the bubble.
            arrowX = MathUtils.clamp(arrowX, 10, getWidth() - ((Image)views.channel).getWidth() - 10);
            ((Image)views.channel).setX(arrowX);
            onRightSide = false;
            onTop = false;
            // The arrow counts as on the right once its left edge passes where a centered arrow
            // would start.
            if (arrowX > getWidth() / 2 - ((Image)views.channel).getWidth() / 2) {
                onRightSide = true;
            }
            // A target above the bubble moves the arrow to the top edge; otherwise it hangs below
            // the bottom edge by its own height.
            if (arrowY > (getHeight())) {
                onTop = true;
                arrowY = (getHeight()) - 0;
            } else {
                arrowY = -((Image)views.channel).getHeight() + 0;
            }

            // the arrow image is flipped to point towards the target
            if (onRightSide && onTop) {
                ((Image)views.channel).setDrawable(flipXYDrawable);
            } else if (onRightSide) {
                ((Image)views.channel).setDrawable(flipXDrawable);
            } else if (onTop) {
                ((Image)views.channel).setDrawable(flipYDrawable);
            } else {
                ((Image)views.channel).setDrawable(normalDrawable);
            }
            ((Image)views.channel).setPosition(arrowX, arrowY);
        }
    }

    public void setStateText(State state, String text) {
        stateTexts.put(state, text);
    }

    /**
     * A null state or a state with no stored text leaves the image unchanged; otherwise the arrow
     * is also reset below the bubble.
     */
    public void showState(State state) {
        if (state == null) return;
        String text = (String) stateTexts.get(state);
        if (text != null) {
            Image img = (Image) views.lock;
            img.setDrawable(GameAssets.getInstance().stringCache.getDrawable(text));
            Actor direct = (Image) views.channel;
            direct.setY(-direct.getHeight() + 0);
        }
    }

    /**
     * Loads the UI layout named "roleImageDialogue".
     */
    public RoleImageDialogue() {
        this("roleImageDialogue");
    }

    public RoleImageDialogue(String uiName) {
        this.views = new ProcessFileLock();
        // The three flipped variants flip copies of this region, so normalDrawable keeps the
        // unflipped image.
        TextureRegion s = GameAssets.getInstance().stringCache.getRegion("interface/dialogueDirect3");
        normalDrawable = new TextureRegionDrawable(s);
        TextureRegion flipXTexReg = new TextureRegion(s);
        flipXTexReg.flip(true, false);
        flipXDrawable = new TextureRegionDrawable(flipXTexReg);
        TextureRegion flipYTexReg = new TextureRegion(s);
        flipYTexReg.flip(false, true);
        flipYDrawable = new TextureRegionDrawable(flipYTexReg);
        TextureRegion flipXYTexReg = new TextureRegion(s);
        flipXYTexReg.flip(true, true);
        flipXYDrawable = new TextureRegionDrawable(flipXYTexReg);

        // Must run before the lookups below, since "direct" and "img" only exist once the layout
        // has been loaded into this group.
        UiLoader.load(this, uiName);
        Image bg = (Image) this.findActor("bg");
        views.channel = (Image) this.findActor("direct");
        views.lock = ((Image) this.findActor("img"));
    }
}
