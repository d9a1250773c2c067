/*
 * Board element that takes on the type the board last matched and, when removed, swaps itself for
 * a fresh element of that type. checkSpecialState copies board.elementType into sourceType.
 * notifyRemoved later reads that type, builds the replacement through ElementFactory, and moves
 * the physics body, tile slot and attached effects onto it before detaching itself. The other
 * overrides supply the idle animation overlay, particle, sound, and short remove and fade delays.
 */
package app.element;

import app.asset.GameAssets;
import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import app.element2.AnimationActor;
import app.level.elements.ElementFactory;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.HashMap;

public final class CloneElement extends Element {
    /**
     * Null until checkSpecialState runs; while it is null, notifyRemoved builds no replacement.
     */
    public ElementType sourceType;


    //
    // Plays the cloneExplode particle.
    //
    @Override
    public final void playExplodeEffect() {
        // The origin is mapped into stage coordinates because the particle is added to the stage,
        // not to this element.
        Vector2 pos = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
        androidx.media.OneShotEffects.playParticle("cloneExplode", pos.x, pos.y, gameScreen.getStage());
    }

    //
    // Plays "game/sound.covering.explode".
    //
    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.covering.explode");
    }

    //
    // Loads the clone idle animation overlay.
    //
    @Override
    public final void initOverlay() {
        AnimationActor overlay = new AnimationActor(this);
        GameAssets assets = GameAssets.getInstance();
        overlay.animation = assets.soundCache.getAnimation("animation_element/eleCloneIdle");
        this.overlayRenderer = overlay;
    }

    @Override
    public final float getRemoveDelay() {
        return 0.2f;
    }

    @Override
    public final float getFadeDelay() {
        return 0.3f;
    }

    @Override
    public final boolean hasEffects() {
        // Returns true only when the element has no shield, no linked effect and no pair link.
        return !this.hasShieldEffect() && !this.hasLinkedEffect() && this.pairLink == null;
    }

    //
    // Records the board's current element type onto sourceType,
    // then chains to super.checkSpecialState().
    //
    @Override
    public final void checkSpecialState() {
        // Each call overwrites sourceType, so the last hit before removal decides the replacement
        // type.
        this.sourceType = this.board.elementType;
        super.checkSpecialState();
    }

    //
    // Replaces this clone with an element of the recorded type and
    // hands its body and attached effects over to it.
    //
    @Override
    public final void notifyRemoved() {
        // Skipped when removeFlag is set or no type was ever recorded; in both cases only the
        // superclass removal runs.
        if (!this.removeFlag && this.sourceType != null) {
            HashMap<String, String> levelData = new HashMap<>();
            levelData.put("elements", this.sourceType.code);
            // ElementFactory builds the replacement at this clone's grid position from a one-entry
            // map whose "elements" key holds sourceType.code.
            Element newElement = ElementFactory.createElement(this.posX, this.posY, levelData, this.gameScreen);
            // Without a parent nothing is added or placed on the board, so no handover takes
            // place.
            if (this.getParent() != null) {
                this.getParent().addActor(newElement);
                // A clone that already has a body hands it over and repoints the body's user data,
                // so physics lookups reach the new element. A clone without one makes the new
                // element start its own drop.
                if (this.body != null) {
                    newElement.dynamicBody = false;
                    newElement.body = this.body;
                    this.body.setUserData(newElement);
                } else {
                    newElement.drop();
                }
                BoardState board = this.board;
                // The cell is pointed at the new element before this clone leaves the scene graph.
                // The new element is then put in lockedTiles.
                board.setTile(this.posX, this.posY, newElement);
                this.remove();
                board.lockedTiles.add(newElement);
                // Each attached effect is moved across and its back-references are repointed to
                // the new element and its board view, so the effect keeps following the
                // replacement.
                if (this.helperEffect != null) {
                    newElement.helperEffect = this.helperEffect;
                    this.helperEffect.board = newElement;
                    this.helperEffect.actor = newElement.gameScreen;
                }

                if (this.shieldEffect != null) {
                    newElement.shieldEffect = this.shieldEffect;
                    this.shieldEffect.tile = newElement;
                }

                if (this.sparkEffect != null) {
                    newElement.sparkEffect = this.sparkEffect;
                    this.sparkEffect.board = newElement;
                    this.sparkEffect.actor = newElement.gameScreen;
                }

                if (this.orbitEffect != null) {
                    newElement.orbitEffect = this.orbitEffect;
                    this.orbitEffect.board = newElement;
                    this.orbitEffect.actor = newElement.gameScreen;
                }

                if (this.rotatingEffect != null) {
                    newElement.rotatingEffect = this.rotatingEffect;
                    this.rotatingEffect.tile = newElement;
                    this.rotatingEffect.screen = newElement.gameScreen;
                }


            }
        }
        // Runs in every case, including when no replacement was made.
        super.notifyRemoved();
    }


    public CloneElement(int x, int y, ElementType type, GameBoardView gameScreen) {
        super(x, y, type, gameScreen);
    }
}
