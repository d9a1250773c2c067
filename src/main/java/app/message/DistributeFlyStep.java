/*
 * Chain step driven by the grid's drop queue. Each queued source gets up to three distinct random
 * targets from a filtered pool of in-bounds elements. Every target, plus anything connected to one
 * that has an elementAction, is marked exploded. A helper actor then flies an arc from the source
 * to each target. The queue is cleared before any animation starts, and after 0.8 s
 * ApplyListRunnable2 receives the affected list. The chain proceeds directly only when the queue
 * is empty or no target could be picked.
 */
package app.message;

import actions.PathAction;
import app.actor.HelperActor;
import app.assets.GameSupport;
import app.board.GameBoardView;
import app.callback.ActionChain;
import app.config.GameConfig;
import app.context.BoardState;
import app.context.Element;
import app.element.MagicCounterElement;
import app.element.RotateBossElement;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 为 dropQueue 中的每个源元素随机分配最多 3 个目标，从源元素位置向目标飞出助手，
 * 到达后播放爆炸；延迟后把受影响的元素交给刷新流程。
 */
public final class DistributeFlyStep extends BaseSkill {

    public DistributeFlyStep(GameBoardView board) {
        super(board);
    }

    @Override
    public final void execute(ActionChain chain, Map params) {
        BoardState grid = this.grid;
        if (grid.dropQueue.size() > 0) {
            List<Element> targets = grid.dropQueue;

            // ===== 预分配目标 =====
            Map<Element, List<Element>> targetMap = new HashMap<>();
            // The cap is three targets per source. For example, 4 queued sources allow at most 12
            // picks.
            int limit = targets.size() * 3;

            Array<Element> pool = new Array<>();
            List<Element> all = board.elementGrid.getInBoundsElements();
            // Rotating bosses, magic counters of type decr1 and elements with a pairLink are never
            // picked as targets.
            for (Element elem : all) {
                if (elem instanceof RotateBossElement) {
                    continue;
                }
                if (elem instanceof MagicCounterElement && ((MagicCounterElement) elem).magicInfo.type == MagicType.decr1) {
                    continue;
                }
                if (elem.pairLink != null) {
                    continue;
                }
                pool.add(elem);
            }
            if (pool.size > 0) {
                // Shuffling and then taking a prefix yields distinct targets with no repeats.
                pool.shuffle();
            }

            List<Element> picks = new ArrayList<>();
            // If the pool holds fewer elements than limit, the whole pool is used.
            for (int i = 0; i < pool.size && i < limit; i++) {
                picks.add(pool.get(i));
            }

            if (picks.size() > 0) {
                for (Element src : targets) {
                    List<Element> assigned = new ArrayList<>();
                    // Every source gets a map entry even when its list ends up empty.
                    targetMap.put(src, assigned);
                    // Picks are dealt out in order, up to three per source, so later sources may
                    // get fewer or none. For example, 5 picks for 3 sources give 3, 2 and 0.
                    for (int j = 0; j < 3 && picks.size() > 0; j++) {
                        Element pick = picks.remove(0);
                        if (pick != null) {
                            assigned.add(pick);
                        }
                    }
                }
            }

            // The queue is emptied whether or not any targets were assigned.
            grid.dropQueue.clear();

            // The map is empty only when there were no picks, because every source is added once
            // any pick exists.
            if (targetMap.size() > 0) {
                ArrayList<Element> affected = new ArrayList<>();
                for (List<Element> hitList : targetMap.values()) {
                    for (Element elem : hitList) {
                        if (!affected.contains(elem)) {
                            affected.add(elem);
                            // An element with an elementAction pulls in its connected group, and
                            // each member of that group is added once.
                            if (elem.elementAction != null) {
                                ArrayList<Element> connected = new ArrayList<>();
                                board.elementGrid.collectConnected(connected, elem);
                                for (Element conn : connected) {
                                    if (!affected.contains(conn)) {
                                        affected.add(conn);
                                    }
                                }
                            }
                        }
                    }
                }

                for (Element elem : affected) {
                    // All affected elements are flagged before the flights begin.
                    elem.exploded = true;
                }

                // ===== 表演：每个源元素向分配到的目标飞出助手，到达后爆炸 =====
                for (Element source : targetMap.keySet()) {
                    List<Element> hits = targetMap.get(source);
                    for (Element targetElem : hits) {
                        SoundPlayer.play("game/sound.helper.fly");

                        final HelperActor flying = new HelperActor();
                        Vector2 startPos = board.cellToStage(source.posX, source.posY);
                        flying.setPosition(startPos.x + 32.5f, startPos.y + 32.5f);
                        board.getStage().addActor(flying);

                        Vector2 end = targetElem.localToStageCoordinates(new Vector2(32.5f, 32.5f));
                        Vector2 start = new Vector2(flying.getX(), flying.getY());

                        // 飞行时间根据距离自动调：近目标快一点，远目标慢一点
                        float dist = GameConfig.distance(start.x, start.y, end.x, end.y);
                        // For example, 240 px gives 0.3 s, raised to 0.4; 400 px gives 0.5; 640 px
                        // gives 0.8, lowered to 0.6.
                        float flyTime = dist / 800f;  // 800px/sec 基准速度
                        if (flyTime < 0.4f) flyTime = 0.4f;
                        if (flyTime > 0.6f) flyTime = 0.6f;
                        // The arc peak is the midpoint of start and end, raised 200 in y.
                        Vector2 mid = new Vector2(end.x / 2f + start.x / 2f, end.y / 2f + start.y / 2f + 200f);

                        ArrayList<Vector2> pts = new ArrayList<>();
                        // Start and end each appear twice, so the five-point path runs from start
                        // through the raised midpoint to end.
                        pts.add(start);
                        pts.add(start);
                        pts.add(mid);
                        pts.add(end);
                        pts.add(end);

                        flying.helperSprite.setAnimation("fly", false);

                        // 单段 action 链：飞 → 爆炸（每个弹道独立播自己的）
                        PathAction fly = GameSupport.obtainSequenceAction(pts, flyTime, true, -90f, null);
                        // Each flight calls BombExplodeRunnable with its own actor as soon as its
                        // own path finishes.
                        flying.addAction(Actions.sequence(
                            Actions.delay(0),
                            Actions.visible(true),
                            fly,
                            Actions.run(new BombExplodeRunnable(flying))
                        ));
                    }
                }

                // 0.8 秒后应用受影响元素并刷新
                board.addAction(Actions.delay(0.8f, Actions.run(new ApplyListRunnable2(this, affected))));
            } else {
                // No picks were made, so nothing is animated.
                chain.proceed(params);
            }
        } else {
            // The drop queue is empty, so there is nothing to distribute.
            chain.proceed(params);
        }
    }
}
