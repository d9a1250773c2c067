/*
 * Covering variant that holds two texture regions and a variant number. On explode it plays the
 * covering sound and a dynamicCoveringExplode particle at the element's centre, then clears the
 * element's overlayEffect slot after 0.1 s.
 */
package app.context;

import app.asset.GameAssets;
import app.board.GameBoardView;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.SoundPlayer;

public final class DynamicCoveringEffect {
    public final TextureRegion firstRegion, secondRegion;
    public final int variant;
    public Element board;
    public GameBoardView actor;

    /**
     * Both regions are looked up here whatever the variant is, so either one can be drawn without
     * a further cache lookup.
     */
    public DynamicCoveringEffect (int variant) {
        this.variant = variant;
        firstRegion = GameAssets.getInstance().stringCache.getRegion("element/dynamicCovering");
        secondRegion = GameAssets.getInstance().stringCache.getRegion("element/dynamicCovering2");
    }

    public final void explode () {
        SoundPlayer.play("game/sound.covering.explode");
        // This uses the same centre offset as the plain covering: 32.5 local units on each axis,
        // turned into stage coordinates for the particle.
        Vector2 playerPosition = board.localToStageCoordinates(new Vector2(32.5f, 32.5f));
        androidx.media.OneShotEffects.playParticle("dynamicCoveringExplode", playerPosition.x, playerPosition.y, actor.getStage());
        // The 0.1 s wait runs on the board view's action queue.
        actor.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run () {
                board.overlayEffect = null;
            }
        })));
    }
}
