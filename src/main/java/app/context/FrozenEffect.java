/*
 * Draws a frozen texture over an element. On explode it plays the frozen sound and a frozenExplode
 * particle at the element's centre, then clears the element's platformEffect slot once the
 * element's remove delay has passed.
 */
package app.context;

import app.asset.GameAssets;
import app.board.GameBoardView;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.SoundPlayer;

public final class FrozenEffect {
    public final TextureRegion region;
    public Element board;
    public GameBoardView actor;

    public FrozenEffect () {
        region = GameAssets.getInstance().stringCache.getRegion("element/frozen");
    }

    public final void explode () {
        SoundPlayer.play("game/sound.frozen.explode");
        Vector2 playerPosition = board.localToStageCoordinates(new Vector2(32.5f, 32.5f));
        androidx.media.OneShotEffects.playParticle("frozenExplode", playerPosition.x, playerPosition.y, actor.getStage());
        // Unlike the covering effects, the wait here is board.getRemoveDelay() rather than a fixed
        // 0.1 s.
        actor.addAction(Actions.delay(board.getRemoveDelay(), Actions.run(new Runnable() {
            @Override
            public void run () {
                board.platformEffect = null;
            }
        })));
    }
}
