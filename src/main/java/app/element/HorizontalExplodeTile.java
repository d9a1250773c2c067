/*
 * Line-clear tile that shows a HorizontalElement overlay, plays the horizontal explode sound and
 * plays the game/eleHorizontal effect at its center when it explodes.
 */
package app.element;

import app.context.Element;
import app.board.GameBoardView;
import app.element2.HorizontalElement;
import androidx.media.OneShotEffects;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;
import app.util.SoundPlayer;

/**
 * Horizontal Line + Explode combo.
 * <p>
 * The Element shows HorizontalElement as overlay.
 * Its explosion effect plays game/eleHorizontal at its center.
 */
public final class HorizontalExplodeTile extends Element {

    @Override
    public void initOverlay() {
        overlayRenderer = new HorizontalElement(this);
    }

    @Override
    public void playBubbleSound() {
        SoundPlayer.play("game/sound.horizontal.explode");
    }

    @Override
    public void playExplodeEffect() {
        // The origin is mapped into stage space so the effect is centered on the tile.
        Vector2 centerPos = this.localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
        OneShotEffects.playExplode("game/eleHorizontal", centerPos.x, centerPos.y, this.gameScreen.getStage());
    }

    public HorizontalExplodeTile(int x, int y, ElementType type, GameBoardView gameScreen) {
        super(x, y, type, gameScreen);
    }
}
