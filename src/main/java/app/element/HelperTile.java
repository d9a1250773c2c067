package app.element;

import app.context.BoardState;
import app.context.Element;
import app.board.GameBoardView;
import app.element2.Helper3Element;
import com.fenvabex.match3.core.enums.ElementType;
import app.util.SoundPlayer;

/**
 * Helper tile.
 * <p>
 * Shows a Helper3Element overlay and plays its "explode" animation when exploding.
 * When it lands it registers itself once in the board's queue.
 */
public final class HelperTile extends Element {

    @Override
    public void initOverlay() {
        // Helper3Element is created here and cast back in playExplodeEffect.
        overlayRenderer = new Helper3Element(this);
    }

    @Override
    public void playBubbleSound() {
        SoundPlayer.play("game/sound.helper.create");
    }

    @Override
    public void playExplodeEffect() {
        Helper3Element helper3 = (Helper3Element) this.overlayRenderer;
        helper3.playAnimation("explode", false);
    }

    @Override
    public void checkSpecialState() {
        super.checkSpecialState();
        BoardState cr = this.board;
        // The contains check keeps this tile in dropQueue at most once, even if checkSpecialState
        // runs again.
        if (!cr.dropQueue.contains(this)) {
            cr.dropQueue.add(this);
        }
    }
    public HelperTile(int x, int y, ElementType type, GameBoardView gameScreen) {
        super(x, y, type, gameScreen);
    }

}
