/*
 * Runs the boss's turn: checks whether the boss target is met, handles a boss cell occupied by a
 * tile, counts a hit toward the target, then picks a bubble cell for the boss to jump to. The
 * boss, judge and boardLogic fields are set by the caller and must be in place before execute.
 * Completion is signaled by zero occupied cells from judge, which fills the target, marks the boss
 * defeated and resumes after two seconds. The jump hands a BoosterHorizontalRunnable to jumpTo, so
 * row clearing and chain resumption go through that runnable. pendingDrops is set to turnCount on
 * each jump, which BossLaughStep reads to count turns since the last jump.
 */
package app.message;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.match3.core.enums.JudgeResult;
import com.fenvabex.match3.core.entity.TargetPair;

import app.actor.BossActor;
import app.board.GameBoardView;
import app.board.LevelHud;
import app.boss2.BossLevel;
import app.boss2.BossTouchHandler;
import app.callback.ActionChain;
import app.context.BoardState;
import app.context.Element;
import app.config.GameConfig;

import java.util.Map;

public final class BossJumpStep extends BaseSkill {
    public BossTouchHandler judge;
    public BossActor boss;
    public BossLevel boardLogic;

    @Override
    public void execute(final ActionChain chain, final Map map) {
        final BoardState grid = this.grid;
        final TargetPair pairLeft = grid.levelData.getPassCondition().getTargetPair();
        if (pairLeft.clearedCount < pairLeft.targetCount) {
            final int remainBubbleCount = judge.countOccupied();
            final BossActor boss = this.boss;
            final GameBoardView board = this.board;
            if (remainBubbleCount == 0) {
                pairLeft.clearedCount = pairLeft.targetCount;
                board.gameContext.profile.refresh();
                boss.defeated = true;
                board.addAction(Actions.delay(2.0f, Actions.run(new ContinueRunnable(chain, map))));
            } else {
                // A set cascading flag is cleared and skips the occupied-cell check for this turn.
                if(grid.cascading){
                    grid.cascading = false;
                } else {
                    final GridPoint2 position = this.boss.position;
                    // A tile on the boss's own cell makes the boss spawn elements there and ends
                    // the turn without a jump.
                    if(grid.getTile(position.x, position.y) != null){
                        ((BossLevel)board).spawnElements(this.boss.position);
                        chain.proceed(map);
                        return;
                    }
                }

                // Counts one target hit only once per turn; if that hit wins or earns a reward,
                // the chain continues without a jump.
                if(grid.pendingDrops != grid.turnCount){
                    final LevelHud profile = board.gameContext.profile;
                    ++profile.targetPair.clearedCount;
                    profile.refresh();
                    final JudgeResult evaluate = GameConfig.judge(grid.boardData);
                    if(evaluate == JudgeResult.success || evaluate == JudgeResult.reward){
                        chain.proceed(map);
                        return;
                    }
                }

                grid.cascading = false;
                // Records the jump turn so the check above skips counting again within the same
                // turn.
                grid.pendingDrops = grid.turnCount;
                final BoosterHorizontalRunnable boosterHorizontalRunnable = new BoosterHorizontalRunnable(this, chain, map);
                final int maxRow = board.elementGrid.getMaxRow();
                final BossLevel boardLogic = this.boardLogic;
                final int y = boardLogic.bossActor.position.y;
                final int bossAvgJumpRows = grid.levelData.getBossAvgJumpRows();
                int n = 0;
                int n2 = 0;
                int n3 = 0;
                if(maxRow <= 20){
                    final TargetPair pairLeft2 = grid.levelData.getPassCondition().getTargetPair();
                    // Small boards spread the remaining hits over maxRow - 2 rows: maxRow 18 with
                    // 4 hits left gives a step of 4, so the search runs from y - 4 to row 17.
                    final int round = Math.round((maxRow - 2) * 1.0f / (pairLeft2.targetCount - pairLeft2.clearedCount));
                    n3 = y - round;
                    n2 = maxRow - 1;
                }else{
                    if(y < maxRow){
                        // Large boards search a three-row band around y - bossAvgJumpRows,
                        // measured from maxRow when the boss is at or below the lowest row.
                        n = y - bossAvgJumpRows;
                    }else{
                        n = maxRow - bossAvgJumpRows;
                    }
                    n2 = n + 1;
                    n3 = n - 1;
                }
                // Both bounds are kept at row 1 or higher.
                if(n3<=1){
                    n3 = 1;
                }
                if(n2<=1){
                    n2 = 1;
                }
                Element randomBubble = boardLogic.findRandomBubble(n3, n2);
                if(randomBubble == null){
                    // Falls back to any bubble in rows 1..maxRow when the band holds none.
                    randomBubble = boardLogic.findRandomBubble(1, maxRow);
                }
                GridPoint2 gridPoint3;
                if(randomBubble!=null){
                    gridPoint3 = new GridPoint2(randomBubble.posX, randomBubble.posY);
                }else{
                    gridPoint3 = null;
                }
                if(gridPoint3==null){
                    final Array<GridPoint2> array = new Array<>();
                    for (int i = 0; i < 10; ++i) {
                        // Last resort: a cell in row 1 under each of columns 0..9 that has a tile
                        // in row 0.
                        if (grid.getTile(i, 0) != null) {
                            array.add(new GridPoint2(i, 1));
                        }
                    }
                    if (array.size > 0) {
                        gridPoint3 = array.random();
                    }
                }
                if(gridPoint3!=null){
                    boardLogic.jumpTo(gridPoint3, boosterHorizontalRunnable);
                }else{
                    boosterHorizontalRunnable.run();
                }
            }
        }else{
            chain.proceed(map);
        }
    }
    public BossJumpStep(final GameBoardView board) {
        super(board);
    }
}
