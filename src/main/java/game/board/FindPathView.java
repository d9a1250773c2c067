package game.board;

import java.util.ArrayList;
import java.util.HashMap;

import app.actor.CageActor;
import app.actor.ChickActor;
import app.board.GameBoardView;
import app.board.LevelHud;
import app.boss.StageSetup;
import app.context.BoardContext;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.entity.EleState;
import com.fenvabex.match3.utils.PathFinder;

/**
 * The rescue board: the chick starts below the bubbles and walks through the emptied cells to its
 * mother's cage; reaching the cage meets the level's target.
 */
public final class FindPathView extends GameBoardView {
    public boolean started;
    public boolean moving;
    public ChickActor elementActor;
    public CageActor target;

    public FindPathView(BoardContext context) {
        super(context);
    }

    @Override
    public final void initLayout() {
        boardRefresher = new StageSetup(this, 1);
    }

    @Override
    public final void initElementGrid() {
        FilteredPointList list = new FilteredPointList(this);
        list.level = this;
        elementGrid = list;
    }

    /**
     * The cage takes the free cell nearest the top, closest to the middle column; the chick waits
     * in the middle column below the lowest row.
     */
    @Override
    public final void initBoardView() {
        super.initBoardView();
        target = new CageActor();
        GridPoint2 cage = null;
        for (int row = 0; row < levelState.heightCells && cage == null; row++) {
            for (int offset = 0; offset <= 5 && cage == null; offset++) {
                if (levelState.getTile(5 - offset, row) == null) {
                    cage = new GridPoint2(5 - offset, row);
                } else if (levelState.getTile(5 + offset, row) == null && 5 + offset < 11 - row % 2) {
                    cage = new GridPoint2(5 + offset, row);
                }
            }
        }
        target.point.set(cage == null ? new GridPoint2(5, 0) : cage);
        Vector2 cagePosition = cellToLocal(target.point.x, target.point.y);
        target.setPosition(cagePosition.x - 65.0F, cagePosition.y - 65.0F);
        boardView.addActor(target);
        elementActor = new ChickActor();
        elementActor.position.set(5, elementGrid.getMaxRow() + 1);
        Vector2 chickPosition = cellToLocal(elementActor.position.x, elementActor.position.y);
        elementActor.setPosition(chickPosition.x, chickPosition.y);
        boardView.addActor(elementActor);
    }

    /**
     * The walk from the given cell through empty cells to the cage. When the cage cannot be
     * reached yet, the walk goes to the reachable cell nearest the cage; with none nearer, the list
     * is empty.
     */
    public final ArrayList<EleState> findPath(int x, int y) {
        HashMap<String, EleState> states = new HashMap<>();
        int lastRow = Math.max(elementGrid.getMaxRow() + 1, y);
        for (int row = 0; row <= lastRow; row++) {
            for (int col = 0; col < 11 - row % 2; col++) {
                boolean start = col == x && row == y;
                if (start || levelState.getTile(col, row) == null || (target.point.x == col && target.point.y == row)) {
                    states.put(col + "," + row, new EleState(col, row, states));
                }
            }
        }
        PathFinder finder = new PathFinder();
        ArrayList<EleState> path = finder.findPath(states, x, y, target.point.x, target.point.y);
        if (finder.closedSet.contains(finder.end)) {
            return path;
        }
        EleState nearest = finder.start;
        for (EleState state : finder.closedSet) {
            if (distance(state) < distance(nearest)) {
                nearest = state;
            }
        }
        ArrayList<EleState> walk = new ArrayList<>();
        if (nearest != finder.start) {
            for (EleState state = nearest; state != null; state = state.parent) {
                walk.add(0, state);
            }
        }
        return walk;
    }

    private int distance(EleState state) {
        return Math.abs(state.posX - target.point.x) + Math.abs(state.posY - target.point.y);
    }

    /** After a walk: a chick at the cage meets the target. */
    public final void update() {
        if (elementActor.position.equals(target.point)) {
            LevelHud hud = gameContext.profile;
            hud.targetPair.clearedCount = hud.targetPair.targetCount;
            hud.refresh();
        }
    }
}
