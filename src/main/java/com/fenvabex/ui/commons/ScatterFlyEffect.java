/*
 * Fly effect whose actors start spread at random around the start point. Each one fades in and
 * grows to full size, then shrinks to 0.3 scale on the way to the end point.
 */
package com.fenvabex.ui.commons;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.util.UiHelper;

public abstract class ScatterFlyEffect extends FlyActorsEffect {
    /**
     * Largest random offset on each axis from startVec; the default gives ±100 on x and y.
     */
    Vector2 randomDis = new Vector2(100, 100);

    public ScatterFlyEffect(int count) {
        super(count);
    }

    @Override
    public Action getMoveAction() {
        // Shrinking and moving run in parallel over the same moveTime, so the actor reaches 0.3
        // scale as it arrives.
        return Actions.parallel(
                Actions.scaleTo(0.3f, 0.3f, moveTime, Interpolation.pow2),
                Actions.moveToAligned(endVec.x, endVec.y, Align.center, moveTime));
    }

    @Override
    public Action getPreMoveAction() {
        return Actions.parallel(
                Actions.alpha(1, 0.2f, Interpolation.pow2Out),
                Actions.scaleTo(1, 1, 0.2f, Interpolation.pow2Out));
    }

    /**
     * 在起点周围随机散开，初始透明且不可见
     */
    @Override
    public void setActorInitState(Actor actor) {
        UiHelper.centerOrigin(actor);
        actor.setScale(0);
        actor.setVisible(false);
        // Alpha starts at 0 so the pre-move action's fade to 1 is visible.
        actor.getColor().a = 0f;
        actor.setPosition(startVec.x + MathUtils.random(-randomDis.x, randomDis.x),
                startVec.y + MathUtils.random(-randomDis.y, randomDis.y), Align.center);
    }

    /**
     * Returns the base type, so later chained calls only see FlyActorsEffect setters.
     */
    public FlyActorsEffect setRandomDis(Vector2 randomDis) {
        this.randomDis = randomDis;
        return this;
    }
}
