/*
 * Gives a tile a Box2D body so it can fly off or rest as a physics object, and plays a
 * featherExplode particle at its center when it explodes. launch puts a dynamic body in the drop
 * world and kicks it with random linear and angular impulses, while drop and resetBody put a body
 * in the wall world. Stage pixels become physics units by scaling by 0.0125, so 80 pixels make one
 * unit.
 */
package app.element;

import app.context.Element;
import app.board.GameBoardView;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.fenvabex.match3.core.enums.ElementType;
import androidx.media.OneShotEffects;

/**
 * Feather = physics-affected Element.
 * <p>
 * When launched it gets a physics body in the drop world with a random linear and
 * angular impulse; when dropped or reset its body is created in the wall world.
 */
public final class FeatherExplodeTile extends Element {

    /**
     * Bounds for the random angular impulse in launch; MathUtils.random with ints includes both
     * ends, so it gives 10 to 30.
     */
    private static final int ANGULAR_IMPULSE_MIN = 10;
    private static final int ANGULAR_IMPULSE_MAX = 30;

    @Override
    public void playExplodeEffect() {
        // The origin is mapped into stage coordinates so the particle plays at the tile's center
        // on the stage.
        Vector2 center = this.localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
        OneShotEffects.playParticle("featherExplode", center.x, center.y, this.gameScreen.getStage());
    }

    // ==== Physics & Impulse ====

    @Override
    public void launch() {
        this.launched = true;
        Vector2 pos = this.localToStageCoordinates(this.tmpPosition.set(getOriginX(), getOriginY()));
        // Pixel to physics scale: a stage point at (400, 800) becomes (5, 10).
        pos.scl(0.0125F);
        createPhysicsBody(this.gameScreen.dropWorld, 0.3F, true, false, pos, 0.4F);

        float impulseScale = 1.5F;
        // Impulse x lies in [-1.5, 1.5] and y in [0, 1.5], so y is never negative; tmpPosition is
        // reused here after the body has been created from it.
        Vector2 impulse = this.tmpPosition.set(
            MathUtils.random(-1.0F, 1.0F) * impulseScale,
            MathUtils.random(0.0F, 1.0F) * impulseScale
        );
        this.body.applyLinearImpulse(impulse, this.body.getWorldCenter(), true);
        float angularImpulse = MathUtils.random(ANGULAR_IMPULSE_MIN, ANGULAR_IMPULSE_MAX);
        this.body.applyAngularImpulse(angularImpulse, true);

        // Random damping from 1 to 1.5 makes each launched tile slow down at its own rate.
        float damping = MathUtils.random(1.0F, 1.5F);
        this.body.setLinearDamping(damping);
    }

    @Override
    public void drop() {
        this.dynamicBody = false;
        Vector2 pos = this.localToStageCoordinates(this.tmpPosition.set(getOriginX(), getOriginY()));
        pos.scl(0.0125F);
        // 0.40625 is 32.5 × 0.0125, the 32.5-pixel half-cell offset used in resetBody expressed in
        // physics units.
        createPhysicsBody(this.gameScreen.wallWorld, 0.40625F, false, true, pos, 1.0F);
    }

    @Override
    public void resetBody() {
        // Nothing to rebuild when no body exists yet.
        if (this.body == null) {
            return;
        }
        World world = this.body.getWorld();
        world.destroyBody(this.body);
        this.dynamicBody = false;
        Vector2 screenPos = this.getScreenPosition();
        // Adds 32.5 to each coordinate to reach the cell center from the screen position, then
        // maps it through boardView into stage space.
        Vector2 center = this.gameScreen.boardView.localToStageCoordinates(
            this.tmpPosition.set(screenPos.x + 32.5F, screenPos.y + 32.5F)
        );
        center.scl(0.0125F);
        createPhysicsBody(this.gameScreen.wallWorld, 0.40625F, false, true, center, 1.0F);
    }

    // ==== Match & combine rules ====

    @Override
    public boolean canMatchWith(Element other) {
        // Matching needs no shield, pair link, platform or overlay on this tile, and a non-null
        // other that has an elementAction or is of type tint.
        return !this.hasShieldEffect()
            && this.pairLink == null
            && this.platformEffect == null
            && this.overlayEffect == null
            && other != null
            && (other.elementAction != null || other.elementType == ElementType.tint);
    }

    @Override
    public boolean canCombine() {
        return !this.hasShieldEffect()
            && this.pairLink == null
            && this.platformEffect == null
            && this.overlayEffect == null;
    }

    public FeatherExplodeTile(int x, int y, ElementType type, GameBoardView gameScreen) {
        super(x, y, type, gameScreen);
    }
}
