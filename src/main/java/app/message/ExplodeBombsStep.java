/*
 * Resolves each key waiting in grid.blockedTiles. A key whose union has a matching keyed covering
 * on the board plays a sound and an animated sequence, then removes itself; a key without a match
 * is removed at once. The list is then emptied and the chain resumes after a one-second board
 * delay. With no keys, the chain resumes immediately.
 */
package app.message;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.google.android.gms.common.api.internal.TaggedTask;

import app.assets.GameSupport;
import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.BoardState;
import app.context.CoveringElement;
import app.context.Element;
import app.element.KeyElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ExplodeBombsStep extends BaseSkill {
    public ExplodeBombsStep(GameBoardView board, int score) {
        super(board);
        this.order = score;
    }

    @Override
    public final void execute(ActionChain chain, Map map) {
        BoardState grid = this.grid;
        if (grid.blockedTiles.size() > 0) {
            // Every entry is cast to KeyElement, so blockedTiles must hold only keys.
            for (Element element : (ArrayList<Element>) grid.blockedTiles) {
                KeyElement key = (KeyElement) element;
                // slotMap maps a union number to the grid points of that union; a missing entry is
                // handled like no match, and the key is removed.
                List cells = (List) grid.slotMap.get(key.unionNumber);
                if (cells != null) {
                    Iterator iterator = cells.iterator();
                    Element found = null;
                    // first keyed covering whose index matches this key
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        GridPoint2 point = (GridPoint2) iterator.next();
                        Element tile = grid.getTile(point.x, point.y);
                        if (tile == null) {
                            continue;
                        }
                        CoveringElement covering = tile.pairLink;
                        int unionNumber = key.unionNumber;
                        // Empty cells, tiles without a covering, unkeyed coverings and coverings
                        // of another union are all skipped.
                        if (covering == null || !covering.keyed || covering.unionIndex != unionNumber) {
                            continue;
                        }
                        found = tile;
                        break;
                    } while (true);

                    if (found != null) {
                        SoundPlayer.play("game/sound.key.explode");
                        Action timedAction = GameSupport.obtainTimedAction(found.getX(), found.getY(), 0.5F, false, 0.25F, Interpolation.pow2);
                        DoorOpenTask host = new DoorOpenTask(key);
                        DelayAction delay = Actions.delay(1.0F, Actions.run(new TaggedTask(4, this, found)));
                        // Sequence order: the timed move toward the found tile, then DoorOpenTask,
                        // then a one-second delay that runs a TaggedTask with the found tile, then
                        // the key actor removes itself.
                        key.addAction(Actions.sequence(timedAction, Actions.run(host), delay, Actions.removeActor()));
                    } else {
                        key.remove();
                    }
                } else {
                    key.remove();
                }
            }
            // Cleared after the loop, so the next pass starts with no keys.
            grid.blockedTiles.clear();
            // This delay starts at the same time as the key sequences, so the chain can resume
            // before those sequences finish.
            DelayAction action = Actions.delay(1.0F, Actions.run(new ContinueTask(chain, map)));
            board.addAction(action);
        } else {
            chain.proceed(map);
        }
    }
}
