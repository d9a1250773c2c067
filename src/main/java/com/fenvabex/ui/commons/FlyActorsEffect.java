/*
 * Animates a number of actors flying from a start point to an end point, one after another, and
 * then removes itself. The effect is an actor that must have a parent before its actors are built,
 * because they are added to that same parent. A caller sets the start and end with the chained
 * setters and then calls start. Subclasses supply each flying actor, its start state and its
 * animations, and may give a sound. Callbacks fire as each actor arrives and once more after the
 * last one.
 */
package com.fenvabex.ui.commons;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.util.SoundPlayer;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞行道具
 */
public abstract class FlyActorsEffect extends Actor {
    /**
     * Number of actors to create and launch.
     */
    int count;
    Runnable finishRunnable;
    /**
     * Called with the launch index each time an actor reaches the end point.
     */
    IndexRunnable perRunnable;
    Vector2 startVec, endVec;
    float moveTime = 0.6f;
    float intervalTime = 0.2f;
    /**
     * Wait before the first launch; each later launch waits a further intervalTime.
     */
    float delayTime = 0.3f;

    public FlyActorsEffect(int count) {
        this.count = count;
    }

    /**
     * Calls getObject once per actor, so each one is a separate instance. It needs startVec set
     * and a parent for this effect.
     */
    public List<Actor> getActors() {
        List<Actor> actors = new ArrayList<>();
        Actor actor;
        for (int i = 0; i < count; i++) {
            actor = getObject();
            setActorInitState(actor);
            getParent().addActor(actor);
            actors.add(actor);
        }
        return actors;
    }

    public abstract Actor getObject();

    public Vector2 getEndVec() {
        return endVec;
    }

    public Action getMoveAction() {
        // Reads endVec when the action is built, so the end point must be set before start.
        return Actions.moveToAligned(endVec.x, endVec.y, Align.center, moveTime);
    }

    public float getMoveTime() {
        return moveTime;
    }

    public Action getPreMoveAction() {
        // The zero moveBy acts as a 0.05s pause while the actor grows from scale 0 to full size.
        return Actions.parallel(Actions.moveBy(0, 0, 0.05f), Actions.scaleTo(1, 1, 0.05f));
    }

    public String getSound() {
        return null;
    }

    public void playSound() {
        if (getSound() != null)
            SoundPlayer.play(getSound());
    }

    /**
     * 设置生产物体的初始状态
     */
    public void setActorInitState(Actor actor) {
        UiHelper.centerOrigin(actor);
        // Centred on startVec, hidden and at scale 0, so nothing shows until its delayed sequence
        // makes it visible.
        actor.setPosition(startVec.x, startVec.y, Align.center);
        actor.setScale(0f);
        actor.setVisible(false);
    }

    public FlyActorsEffect setDelayTime(float delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public FlyActorsEffect setEndVec(Vector2 endVec) {
        this.endVec = endVec;
        return this;
    }

    public FlyActorsEffect setFinishRunnable(Runnable finishRunnable) {
        this.finishRunnable = finishRunnable;
        return this;
    }

    public FlyActorsEffect setIntervalTime(float intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }

    public FlyActorsEffect setMoveTime(float moveTime) {
        this.moveTime = moveTime;
        return this;
    }

    public FlyActorsEffect setPerRunnable(IndexRunnable perRunnable) {
        this.perRunnable = perRunnable;
        return this;
    }

    public FlyActorsEffect setStartVec(Vector2 startVec) {
        this.startVec = startVec;
        return this;
    }

    public void start(Stage stage) {
        if (stage != null)
            start(stage.getRoot());
    }

    public void start(Group screen) {
        // With a null group the effect must already have a parent, since getActors adds the actors
        // to it.
        if (screen != null) screen.addActor(this);
        List<Actor> actors = getActors();
        for (int i = 0; i < count; i++) {
            final int index = i;
            // Launches the list from its end. With the defaults, i = 2 waits 0.3 + 0.2 × 2 = 0.7s
            // and lands at 0.7 + 0.05 + 0.6 = 1.35s.
            Actor actor = actors.get(count - 1 - i);
            actor.addAction(Actions.sequence(
                    Actions.delay(delayTime + intervalTime * i),
                    Actions.visible(true),
                    getPreMoveAction(),
                    getMoveAction(),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            playSound();
                            if (perRunnable != null)
                                perRunnable.run(index);
                            // Every actor has the same timing after its delay, so the last one
                            // launched lands last. Only it removes the effect and fires
                            // finishRunnable.
                            if (index == count - 1) {
                                remove();
                                if (finishRunnable != null)
                                    finishRunnable.run();
                            }
                        }
                    }),
                    Actions.removeActor()
            ));
        }
    }

    /**
     * 每个物体到达终点时回调，参数为序号
     */
    public interface IndexRunnable {
        /**
         * Gets the launch order index, from 0 to count - 1.
         */
        void run(int index);
    }
}
