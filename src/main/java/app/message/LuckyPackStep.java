/*
 * Decides after a move whether to offer a lucky gift pack. When it does, it grants one extra move,
 * places and animates the pack, and attaches its click listener. The chain proceeds in the same
 * call on every path, whether or not a pack appears.
 */
package app.message;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.JudgeResult;

import app.actor.DropGiftBox;
import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.BoardState;
import app.tasks.ActionTask;
import app.boss.DeferredAction;
import app.core.AdManager;
import app.config.GameConfig;

import java.util.Map;

public final class LuckyPackStep extends BaseSkill {
    @Override
    public final void execute(ActionChain action, Map context) {
        BoardState grid = this.grid;
        GameBoardView board = this.board;
        DropGiftBox pack = null;
        // Skips on levels up to 10, with three or more moves left, on a dirty or paused grid, when
        // ads are unavailable, when the judge result is not goOn, while another overlay is shown,
        // or within 10000 ms of startTime.
        if (grid.level <= 10 || grid.remainingMoves >= 3 || grid.dirty || grid.paused || !AdManager.isAvailable() || GameConfig.judge(grid.boardData) != JudgeResult.goOn || board.overlayView != null || System.currentTimeMillis() - grid.startTime < 10000L) {
            action.proceed(context);
            return;
        }

        TargetPair target = grid.boardData.targetPair;
        // Multiplying by 1.0F forces float division; for 14 cleared out of 20 the progress is 0.7.
        float progress = target.clearedCount / (target.targetCount * 1.0F);
        boolean opened = false;
        // Thresholds loosen as moves run out. With two moves left, progress 0.7 with 500 tiles
        // cleared at combo count 2 (which needs 400) opens the pack; otherwise progress of 0.8 or
        // at most 3 remaining shots is needed.
        if (grid.remainingMoves != 0) {
            if (grid.remainingMoves != 1) {
                if (grid.remainingMoves != 2) {
                    action.proceed(context);
                    return;
                }

                if (progress >= 0.7F && grid.tilesCleared >= Math.max(grid.comboCount, 1) * 200) {
                    opened = true;
                } else if (progress >= 0.8F || grid.boardData.remainingShots <= 3) {
                    opened = true;
                }
            } else if (progress >= 0.6F && grid.tilesCleared >= Math.max(grid.comboCount, 1) * 200) {
                opened = true;
            } else if (progress >= 0.7F || grid.boardData.remainingShots <= 7) {
                opened = true;
            }
        } else if (progress >= 0.4F && grid.tilesCleared >= Math.max(grid.comboCount, 1) * 200) {
            opened = true;
        } else if (progress >= 0.6F || grid.boardData.remainingShots <= 10) {
            opened = true;
        }

        if (opened) {
            ++grid.remainingMoves;
            SoundPlayer.play("game/sound.luckypack.open");
            pack = new DropGiftBox();
            pack.onFinished = new DeferredAction(9, this);
            board.overlayView = pack;
            float posX = GameConfig.stageWidth / 2.0F - pack.getWidth() / 2.0F;
            float posY = 800.0F;
            // The default spot is centred horizontally at y 800; a selected tile moves the pack so
            // it is centred on that cell instead.
            if (grid.selectedTile != null) {
                Vector2 pos = board.cellCenterToStage(grid.selectedTile.posX, grid.selectedTile.posY);
                posX = pos.x - pack.getWidth() / 2.0F;
                posY = pos.y - pack.getHeight() / 2.0F;
            }

            pack.setPosition(posX, posY);
            // The pack flies to the stage centre plus 80 in x and minus 500 in y, since -360 + 440
            // = 80 and -640 + 140 = -500.
            float target1X = GameConfig.stageWidth / 2.0F - 360.0F + 440.0F;
            float target1Y = GameConfig.stageHeight / 2.0F - 640.0F + 140.0F;
            pack.addAction(Actions.sequence(Actions.delay(1.0F), Actions.moveTo(target1X, target1Y, 0.6F, Interpolation.pow2In), Actions.run(new ActionTask(6, pack))));
            board.getStage().addActor(pack);
            pack.addListener(new LuckyPackClickListener(this, pack));
        }

        action.proceed(context);
    }

    public LuckyPackStep(GameBoardView view) {
        super(view);
    }
}
