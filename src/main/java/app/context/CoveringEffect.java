/*
 * Draws a covering texture over an element. On explode it plays the covering sound and a
 * coveringExplode particle at the element's centre, then clears the element's comboEffect slot a
 * tenth of a second later.
 */
package app.context;

import app.asset.GameAssets;
import app.board.GameBoardView;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.SoundPlayer;

public final class CoveringEffect {
    public final TextureRegion region;
    public Element board;
    public GameBoardView actor;

    public CoveringEffect () {
        region = GameAssets.getInstance().stringCache.getRegion("element/covering");
    }

    public final void explode () {
        SoundPlayer.play("game/sound.covering.explode");
        // The offset of 32.5 on each axis is half of 65, taking the element's local origin to its
        // centre before converting to stage space, so the burst appears where the cell is drawn.
        Vector2 playerPosition = board.localToStageCoordinates(new Vector2(32.5f, 32.5f));
        androidx.media.OneShotEffects.playParticle("coveringExplode", playerPosition.x, playerPosition.y, actor.getStage());
        // The clearing is queued on the board view, so the slot still holds this effect while the
        // burst starts.
        actor.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run () {
                board.comboEffect = null;
            }
        })));
    }
}
