/*
 * Soap bubble element that moves through Box2D bodies in two worlds. launch puts a body in the
 * drop world and kicks it with random linear and angular impulses. drop and resetBody create a
 * body in the wall world. Stage positions are scaled by 0.0125, so 80 pixels make one world unit.
 * The bubble explodes with a soapExplode particle and can combine or match only when it has no
 * shield, pair link, platform effect or overlay effect.
 */
package app.element;

import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.fenvabex.match3.core.enums.ElementType;

public final class SoapBubbleElement extends Element {
    @Override
    public final void playExplodeEffect() {
        Vector2 pos = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
        androidx.media.OneShotEffects.playParticle("soapExplode", pos.x, pos.y, gameScreen.getStage());
    }

    @Override
    public final void launch() {
        this.launched = true;
        Vector2 pos = this.localToStageCoordinates(this.tmpPosition.set(this.getOriginX(), this.getOriginY()));
        // Example: stage point (400, 240) becomes world point (5.0, 3.0).
        pos.scl(0.0125f);
        this.createPhysicsBody(this.gameScreen.dropWorld, 0.3f, true, false, pos, 0.4f);
        // The x impulse lies in [-1.5, 1.5] and the y impulse in [0, 1.5], so the kick never has a
        // negative y component.
        Vector2 impulse = this.tmpPosition.set(MathUtils.random(-1f, 1f) * 1.5f, MathUtils.random(0f, 1f) * 1.5f);
        this.body.applyLinearImpulse(impulse, this.body.getWorldCenter(), true);
        // The spin is random between 10 and 30, and the linear damping between 1.0 and 1.5 makes
        // the drift slow down.
        this.body.applyAngularImpulse(MathUtils.random(10, 30), true);
        this.body.setLinearDamping(MathUtils.random(1.0f, 1.5f));
    }


    @Override
    public final void drop() {
        this.dynamicBody = false;
        Vector2 pos = this.localToStageCoordinates(this.tmpPosition.set(this.getOriginX(), this.getOriginY()));
        pos.scl(0.0125f);
        // The wall-world body uses a radius-like argument of 0.40625 against 0.3 for the launched
        // body.
        this.createPhysicsBody(this.gameScreen.wallWorld, 0.40625f, false, true, pos, 1.0f);
    }


    @Override
    public final void resetBody() {
        Body physicsBody = this.body;
        if (physicsBody != null) {
            // The old body is destroyed first so the element keeps a single body; without a body
            // the method does nothing.
            physicsBody.getWorld().destroyBody(physicsBody);
            this.dynamicBody = false;
            Vector2 pos = this.getScreenPosition();
            GameBoardView view = this.gameScreen;
            // The screen position is offset by 32.5 on both axes and then mapped through boardView
            // into stage space. Example: (65, 130) becomes (97.5, 162.5) before the mapping.
            Vector2 stagePos = view.boardView.localToStageCoordinates(this.tmpPosition.set(pos.x + 32.5f, pos.y + 32.5f));
            stagePos.scl(0.0125f);
            this.createPhysicsBody(view.wallWorld, 0.40625f, false, true, stagePos, 1.0f);
        }

    }

    @Override
    public final boolean canCombine() {
        // True only when no shield, pair link, platform effect or overlay effect is present;
        // canMatchWith applies the same test and ignores its argument.
        return !this.hasShieldEffect() && this.pairLink == null && this.platformEffect == null && this.overlayEffect == null;
    }

    @Override
    public final boolean canMatchWith(Element compareTo) {
        return !this.hasShieldEffect() && this.pairLink == null && this.platformEffect == null && this.overlayEffect == null;
    }

    public SoapBubbleElement(int x, int y, ElementType elementType, GameBoardView gameScreen) {
        super(x, y, elementType, gameScreen);
    }
}
