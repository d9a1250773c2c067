/*
 * Runs the physics board each frame: it steps the Box2D world, then turns pending collision pairs
 * into merges. Each pair whose two actors are both still on the board loses its bodies and its map
 * entries, and its first actor glides onto the second before MergeRunnable gets the pair. While
 * enabled is false, a once-a-second check ends the game when an actor stays at or below the drop
 * line. The ending shrinks every actor into the score, updates the saved bests and fills in the
 * result before a delayed task runs.
 */
package i3;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.android.gms.common.api.internal.GameTaskRunnable;
import com.google.android.gms.internal.ads.MergeResult;

import app.log.Logger2;

import app.game.ActorPair;
import app.game.BoardState;
import app.game.PhysicsActor;
import app.game.SceneContext;
import app.asset.PreferenceCache;
import game.merge.GameContext;
import game.merge.GameRef;
import game.merge.MergeRunnable;
import game.merge.ScoreTable;
import game.merge.ScreenHolder;
import app.prefs.PrefStore;
import app.core.AnalysisLog;

import java.util.Iterator;

public final class MergeBoard extends Group {

    public GameContext boardModel;
    public SceneContext context;
    public BoardState state;
    public World world;

    public GameRef events;

    public ScoreTable layout;

    public ScreenHolder frame;

    /**
     * Millisecond time of the last over-the-line check, which limits that check to once per
     * second.
     */
    public long lastCheckTime; // 上次状态检测时间



    public final void act(float param1Float) {
        super.act(param1Float);
        this.world.step(param1Float, 10, 10);
        BoardState d = this.boardModel.data;
        // Pairs are handled only while dirty is clear. The first merge in a pass sets it, so later
        // frames leave new pairs queued until it is cleared.
        if (d.pending != null && d.pending.size() > 0 && !d.dirty) {
            Iterator<ActorPair> iterator = d.pending.iterator();
            while (iterator.hasNext()) {
                ActorPair info = iterator.next();
                Logger2.log("notityCheckCollistion() - info.dEle=" + info.first + ",info.sEle=" + info.second);
                PhysicsActor dActor = info.first;
                PhysicsActor sActor = info.second;
                // Both actors must still be on the board. A merge removes its actors from actors,
                // so any later pair in the same pass that reuses one of them is skipped.
                if (dActor != null && sActor != null && d.actors.contains(dActor) && d.actors.contains(sActor)) {
                    d.dirty = true;
                    // Destroying the bodies stops the pair colliding while the first actor glides
                    // onto the second for 0.2 s.
                    if (dActor.body != null) {
                        dActor.body.getWorld().destroyBody(dActor.body);
                        dActor.body = null;
                    }
                    if (sActor.body != null) {
                        sActor.body.getWorld().destroyBody(sActor.body);
                        sActor.body = null;
                    }
                    d.actors.remove(dActor);
                    d.actors.remove(sActor);
                    d.itemMap.remove(dActor);
                    d.itemMap.remove(sActor);
                    dActor.addAction(Actions.sequence(
                            Actions.moveTo(sActor.getX(), sActor.getY(), 0.2F),
                            Actions.run(new MergeRunnable(this.boardModel, info))
                    ));
                    
                    int grade = dActor.elementType.grade;
                    if (grade >= 10) {
                        AnalysisLog.log("merge_grade_11");
                    } else if (grade >= 6) {
                        AnalysisLog.log("merge_grade_6");
                    }
                }
                // Every pair leaves the list whether it merged or not, so a skipped pair is never
                // retried.
                iterator.remove();
            }
        }
        // The check runs only while enabled is false and at least 1000 ms have passed, and only
        // once there are 10 or more actors or a grade of 7 or more.
        if (!this.state.enabled && System.currentTimeMillis() - this.lastCheckTime >= 1000L) {
            this.lastCheckTime = System.currentTimeMillis();
            if (this.state.actors.size() >= 10 || this.state.maxGrade() >= 7) {
                Iterator actorIterator = this.state.actors.iterator();
                while (actorIterator.hasNext()) {
                    PhysicsActor a = (PhysicsActor) actorIterator.next();
                    // itemMap holds the time each actor was first seen at or below dropLineY. An
                    // actor there with no entry gets a timestamp, one that rises above loses its
                    // entry, and one still there with an entry at least 15 ms old ends the game,
                    // so in effect it must be seen there on two checks in a row.
                    Long start = (Long) this.state.itemMap.get(a);
                    if (start != null) {
                        if (a.getY() <= this.context.layerData.dropLineY) {
                            long time = System.currentTimeMillis();
                            if (start > 0L && time - start >= 15L) {
                                boolean triggered = true;
                                // Setting enabled to true stops further checks, and setting ready
                                // to false blocks further drops from the touch listener.
                                this.state.enabled = triggered;
                                this.state.ready = false;

                                this.context.layerData.dropIndicator.addAction(Actions.sequence(
                                        Actions.repeat(3, Actions.sequence(
                                                Actions.alpha(0.0F, 0.5F),
                                                Actions.alpha(1.0F, 0.5F)
                                        )),
                                        Actions.alpha(0.0F, 0.1F)
                                ));

                                // The undropped element joins actors so that it shrinks and scores
                                // with the rest.
                                if (this.context.layerData.heldElement != null &&
                                        !this.state.actors.contains(this.context.layerData.heldElement)) {
                                                  this.state.actors.add(this.context.layerData.heldElement);
                                }

                                for (int i = 0; i < this.state.actors.size(); i++) {
                                    PhysicsActor actor = (PhysicsActor) this.state.actors.get(i);
                                    int score = actor.elementType.score;
                                    // Shrinks are staggered by 0.05 s per index, and each
                                    // ScoreAdder adds that actor's score when its shrink ends.
                                    actor.addAction(Actions.sequence(
                                                Actions.delay((float) i * 0.05F),
                                        Actions.scaleTo(0.0F, 0.0F, 0.2F),
                                                Actions.run(new ScoreAdder(this, score))));
                                }

                                // For example, 12 actors give 1.6 s, which is later than the last
                                // shrink, ending at 0.55 + 0.2 = 0.75 s.
                                float duration = 1.0F + (this.state.actors.size() * 0.05F);

                                MergeResult result = this.state.config;

                                // A saved best is raised when this result beats it, and the local
                                // copy keeps the higher value for the result.
                                int bestGrade = PreferenceCache.getPreferences("_gameSetting").getInt("bestMergeGrade");
                                int bestScore = PreferenceCache.getPreferences("_gameSetting").getInt("bestMergeScore");
                                if (result.score > bestScore) {
                                    PreferenceCache.getPreferences("_gameSetting").putInt("bestMergeScore", result.score, true);
                                    bestScore = result.score;
                                }
                                
                                if (result.maxGrade > bestGrade) {
                                    PreferenceCache.getPreferences("_gameSetting").putInt("bestMergeGrade", result.maxGrade, true);
                                    bestGrade = result.maxGrade;
                                }
                                
                                if (result.bigFruitCount > 0) {
                                    PrefStore settings = PreferenceCache.getPreferences("_gameSetting");
                                    // Adds result.bigFruitCount to the persisted bigFruitCount.
                                    settings.putInt("bigFruitCount", settings.getInt("bigFruitCount").intValue() + result.bigFruitCount, true);
                                }
                                
                                // Clamping to 0..12 keeps the grade a valid index, so
                                // ScoreTable.scores needs at least 13 entries.
                                result.maxGrade = MathUtils.clamp(result.maxGrade, 0, 12);
                                result.reward = ScoreTable.scores[result.maxGrade];
                                result.bestScore = bestScore;
                                result.bestGrade = bestGrade;

                                addAction(Actions.delay(duration, Actions.run(new GameTaskRunnable(4, this))));
                                // Returning at once means the actors iterator is never advanced
                                // after actors was added to.
                                return;
                            }
                        } else {
                            this.state.itemMap.remove(a);
                        }
                    } else if (a.getY() <= this.context.layerData.dropLineY) {
                        this.state.itemMap.put(a, Long.valueOf(System.currentTimeMillis()));
                    }
                }
            }
        }
    }
}
