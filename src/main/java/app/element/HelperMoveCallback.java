package app.element;

import app.context.BoardState;
import app.context.Element;
import app.context.HelperElement;
import androidx.media.OneShotEffects;
import com.badlogic.gdx.math.Vector2;

/**
 * Runs when the helper effect reaches the next shot tile.
 * <p>
 * Plays the game/helper effect at the target, then attaches a new HelperElement to the
 * tile or raises its count (up to 4), and finally runs the finish callback.
 */
public final class HelperMoveCallback implements Runnable {
    public final Runnable onFinish;
    public final Element tile;
    public final Vector2 target;
    public final HelperMoveTile helper;

    public HelperMoveCallback(HelperMoveTile helper, Vector2 target, Element tile, Runnable onFinish) {
        this.helper = helper;
        this.target = target;
        this.tile = tile;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        // The target is the stage position captured when the flight started, so the effect plays
        // at the next shot's center.
        Vector2 pos = this.target;
        OneShotEffects.playSpine("game/helper", 1.0F, "white", "explode", pos.x, pos.y, this.helper.gameScreen.getStage());

        Element nextShotTile = this.tile;
        HelperElement nsHelper = nextShotTile.helperLink;
        // With no helper, a new one is attached and its frame stays as HelperElement sets it.
        // Otherwise the frame rises by one and never passes 4.
        if (nsHelper == null) {
            nsHelper = new HelperElement();
            nsHelper.board = nextShotTile;
            nsHelper.actor = nextShotTile.gameScreen;
            BoardState cr = nextShotTile.gameScreen.levelState;
            nextShotTile.helperLink = nsHelper;
        } else {
            int frame = nsHelper.frame;
            if (frame < 4) {
                nsHelper.frame = frame + 1;
            }
        }

        // The finish callback runs last, after the helper has been updated. HelperMoveTile passes
        // its removal here.
        if (this.onFinish != null) {
            this.onFinish.run();
        }
    }
}
