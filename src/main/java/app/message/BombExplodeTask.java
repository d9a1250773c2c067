/*
 * Resolves a black-hole bomb. When pulseCount is 1 it only resumes the chain. Otherwise it gathers
 * every tile within two neighbor steps of the bomb, adds their linked explosion targets, marks
 * them all and refreshes the board, with a sound and a spine effect. In the exploding path the
 * chain is not resumed here.
 */
package app.message;

import app.board.GameBoardView;
import app.callback.ActionChain;
import app.context.Element;
import app.element.FadingElement;
import app.match3.elimination.BoardSearch;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Map;

public final class BombExplodeTask implements Runnable {

    public final BlackHoleSkill skill;
    public final FadingElement bomb;
    public final ActionChain next;
    public final Map m;

    public BombExplodeTask(BlackHoleSkill blackHoleSkill, FadingElement bomb, ActionChain actionChain, Map m) {
        this.skill = blackHoleSkill;
        this.bomb = bomb;
        this.next = actionChain;
        this.m = m;
    }

    @Override
    public final void run() {
        if (bomb.pulseCount == 1) {
            next.proceed(m);
            return;
        }

        ArrayList<Element> list = new ArrayList<>();
        list.add(bomb);

        GridPoint2 center = new GridPoint2(bomb.posX, bomb.posY);
        BaseSkill skill = this.skill;
        ArrayList<GridPoint2> neibors = new ArrayList<>();
        GameBoardView board = skill.board;
        // 第一圈邻居
        ArrayList<GridPoint2> topNeibors = board.elementGrid.getNeighborCells(center);
        // Each first-ring cell is expanded again, so neibors holds the cells reachable in two
        // neighbor steps; contains works because GridPoint2 equality compares x and y, so each
        // cell is kept once.
        if (topNeibors.size() > 0) {
            for (GridPoint2 gp2 : topNeibors) {
                // 第二圈邻居
                ArrayList<GridPoint2> subNeibors = board.elementGrid.getNeighborCells(gp2);
                for (GridPoint2 subGp2 : subNeibors) {
                    if (subGp2 != null && !neibors.contains(subGp2)) {
                        neibors.add(subGp2);
                    }
                }
            }
        }
        // 中心元素加进去
        if (!neibors.contains(center)) {
            // The center is added only if the two-step walk has not already reached it.
            neibors.add(center);
        }

        // 邻居对应的元素加进去
        for (GridPoint2 neibor : neibors) {
            Element element = skill.grid.getTile(neibor.x, neibor.y);
            // Empty cells give null and are skipped; the bomb is already first in list, so
            // contains keeps it from being added twice.
            if (element != null) {
                if (!list.contains(element)) {
                    list.add(element);
                }
            }
        }

        // exploded is a copy so collectExplosionTargets can append to it while list is being
        // iterated.
        ArrayList<Element> exploded = new ArrayList<>(list);
        // 连接的其他元素
        for (Element element : list) {
            board.elementGrid.collectExplosionTargets(exploded, element);
        }
        BoardSearch.markAll(exploded);

        skill.grid.movingTiles = exploded;
        board.boardRefresher.refresh();

        // 爆炸声效
        SoundPlayer.play("game/sound.bomb.explode");

        // 爆炸特效
        int col = bomb.posX;
        int row = bomb.posY;
        GameBoardView board2 = skill.board;
        // The explosion effect is placed at the bomb cell's center in stage coordinates.
        Vector2 pos = board2.cellCenterToStage(col, row);
        androidx.media.OneShotEffects.playSpine("game/eleVortexBomb", 1.0f, null, "explode", pos.x, pos.y, board2.getStage());
    }
}
