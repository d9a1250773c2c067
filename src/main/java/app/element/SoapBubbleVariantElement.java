/*
 * Soap bubble variant with the same physics and matching rules as SoapBubbleElement. launch gives
 * it a body in the drop world with random impulses, while drop and resetBody build a body in the
 * wall world. Stage positions are scaled by 0.0125, so 80 pixels make one world unit. It explodes
 * with the soapExplode particle and combines or matches only when no shield, pair link, platform
 * effect or overlay effect is present.
 */
package app.element;

import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.fenvabex.match3.core.enums.ElementType;

public final class SoapBubbleVariantElement extends Element {
    @Override
    public final void playExplodeEffect() {
        Vector2 pos = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
        androidx.media.OneShotEffects.playParticle("soapExplode", pos.x, pos.y, gameScreen.getStage());
    }

    @Override
    public final void launch() {
        this.launched = true;
        Vector2 pos = this.localToStageCoordinates(this.tmpPosition.set(this.getOriginX(), this.getOriginY()));
        // Example: stage point (160, 320) becomes world point (2.0, 4.0).
        pos.scl(0.0125f);
        this.createPhysicsBody(this.gameScreen.dropWorld, 0.3f, true, false, pos, 0.4f);
        // The horizontal kick falls in [-1.5, 1.5] and the vertical kick in [0, 1.5], so the
        // bubble is never pushed toward negative y.
        Vector2 impulse = this.tmpPosition.set(MathUtils.random(-1.0f, 1.0f) * 1.5f, MathUtils.random(0f, 1.0f) * 1.5f);
        this.body.applyLinearImpulse(impulse, this.body.getWorldCenter(), true);
        // The spin is random between 10 and 30, and the damping between 1.0 and 1.5 slows the
        // drift over time.
        this.body.applyAngularImpulse(MathUtils.random(10, 30), true);
        this.body.setLinearDamping(MathUtils.random(1.0f, 1.5f));
    }

    @Override
    public final void drop() {
        // dynamicBody is cleared before the wall-world body is created.
        this.dynamicBody = false;
        Vector2 pos = this.localToStageCoordinates(this.tmpPosition.set(this.getOriginX(), this.getOriginY()));
        pos.scl(0.0125f);
        this.createPhysicsBody(this.gameScreen.wallWorld, 0.40625f, false, true, pos, 1.0f);
    }

    @Override
    public final void resetBody() {
        Body physicsBody = this.body;
        if (physicsBody != null) {
            // The current body is destroyed before a new one is made, so the element never holds
            // two; without a body nothing changes.
            physicsBody.getWorld().destroyBody(physicsBody);
            this.dynamicBody = false;
            Vector2 pos = this.getScreenPosition();
            GameBoardView view = this.gameScreen;
            // 32.5 is added on both axes before mapping through boardView; for example, (0, 65)
            // becomes (32.5, 97.5), which is then scaled by 0.0125.
            Vector2 stagePos = view.boardView.localToStageCoordinates(this.tmpPosition.set(pos.x + 32.5f, pos.y + 32.5f));
            stagePos.scl(0.0125f);
            this.createPhysicsBody(view.wallWorld, 0.40625f, false, true, stagePos, 1.0f);
        }
    }

    // ===== INHERITED OVERRIDES =====

    @Override
    public final boolean canCombine() {
        return !this.hasShieldEffect() && this.pairLink == null && this.platformEffect == null && this.overlayEffect == null;
    }

    @Override
    public final boolean canMatchWith(Element targetElement) {
        // The target element is ignored; only this element's own attachments decide the result.
        return !this.hasShieldEffect() && this.pairLink == null && this.platformEffect == null && this.overlayEffect == null;
    }

    public SoapBubbleVariantElement(int x, int y, ElementType type, GameBoardView parent) {
        super(x, y, type, parent);
    }
}
