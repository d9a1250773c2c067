/*
 * Static helpers with no shared state. pickWeighted and linkReachable serve game logic. runAction
 * looks up a named ActionDefine in the asset context, copies it and patches props by action id. It
 * then hands the copy to build, which turns the define tree into a tree of scene2d actions by
 * recursion, with CurveMove covering the curved moves.
 */
package kotlin.jvm.internal;

import app.asset.GameAssets;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.fenvabex.common.uiediter.entry.ActionDefine;
import com.fenvabex.match3.core.entity.EleState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the game: text checks, number parsing, weighted picks, bubble links and the
 * runner of the named actions of action/<category>/<Name>.xml.
 */
public final class GameHelpers {

    public static boolean hasText(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * Null, empty or non-numeric text, and values outside int range, all give 0.
     */
    public static int parseIntOrZero(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Picks a key at random, each with the chance of its weight among the weights' sum.
     */
    public static Object pickWeighted(Map<?, Integer> weights) {
        // Example: weights {A=1, B=3} give total 4 and a roll of 0 to 3. Roll 0 drops to -1 at A,
        // so A wins 1 time in 4. Rolls 1 to 3 stay at 0 or above after A and fall below 0 at B.
        int total = 0;
        for (Integer weight : weights.values()) {
            total += weight;
        }
        // MathUtils.random(n) includes n, hence total - 1.
        int roll = MathUtils.random(total - 1);
        for (Map.Entry<?, Integer> entry : weights.entrySet()) {
            roll -= entry.getValue();
            if (roll < 0) {
                return entry.getKey();
            }
        }
        // Not reached when every weight is positive, since the roll is always below the total.
        return null;
    }

    /**
     * Marks linked every state reachable from the given linked states through neighbouring
     * cells of the hex grid (odd rows shifted half a cell right).
     */
    public static void linkReachable(List<EleState> linked) {
        // Depth-first fill that uses the list as a stack. Each neighbour is marked linked before
        // it is pushed, so no state is pushed twice and the loop ends.
        ArrayList<EleState> open = new ArrayList<>(linked);
        while (!open.isEmpty()) {
            EleState state = open.remove(open.size() - 1);
            int x = state.posX, y = state.posY;
            // Even rows sit half a cell left of odd rows, so their upper and lower neighbours are
            // at x-1 and x, while odd rows use x and x+1. Example: (4,2) reaches (3,1), (4,1),
            // (3,3) and (4,3).
            int shift = y % 2 == 0 ? -1 : 0;
            EleState[] neighbours = {
                    state.getState(x + shift, y - 1), state.getState(x + shift + 1, y - 1),
                    state.getState(x - 1, y), state.getState(x + 1, y),
                    state.getState(x + shift, y + 1), state.getState(x + shift + 1, y + 1)};
            for (EleState neighbour : neighbours) {
                if (neighbour != null && !neighbour.linked) {
                    neighbour.linked = true;
                    open.add(neighbour);
                }
            }
        }
    }

    /**
     * Runs the named action with no prop overrides.
     */
    public static void runAction(Actor actor, String name) {
        runAction(actor, name, null);
    }

    /**
     * Runs the named action on the actor. A key "actionId.prop" of params replaces that prop of
     * the action with that id, e.g. "mt.x" or "r.runnable".
     */
    public static void runAction(Actor actor, String name, Map<String, ?> params) {
        // Overrides go into the copy returned by copy(), not into the define the asset context
        // holds for later calls.
        ActionDefine define = GameAssets.getInstance().context.get(ActionDefine.class, name).copy();
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                // The key splits at its first dot, so "mt.x" targets id "mt" and prop "x". A key
                // with no dot makes indexOf return -1, and substring then throws.
                int dot = param.getKey().indexOf('.');
                ActionDefine target = find(define, param.getKey().substring(0, dot));
                // Ids that match no action in the tree are ignored.
                if (target != null) {
                    target.props.put(param.getKey().substring(dot + 1), param.getValue());
                }
            }
        }
        actor.addAction(build(define, actor));
    }

    /**
     * Searches in pre-order, returning the first define whose id matches, the root included.
     */
    private static ActionDefine find(ActionDefine define, String actionId) {
        if (actionId.equals(define.actionId)) {
            return define;
        }
        for (ActionDefine child : define.actions) {
            ActionDefine found = find(child, actionId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Gives build its defaults: a missing duration makes the action instant, and a missing x or y
     * is 0.
     */
    private static float prop(ActionDefine define, String key, float defaultValue) {
        Float value = define.getFloatProp(key);
        return value == null ? defaultValue : value;
    }

    public static Action build(ActionDefine define, Actor actor) {
        // Read up front for every type; types that do not use them ignore them.
        float duration = prop(define, "duration", 0);
        float x = prop(define, "x", 0);
        float y = prop(define, "y", 0);
        // Container types build their children by recursion against the same actor. repeat and
        // forever wrap only the first child, and repeat's count defaults to 1.
        switch (define.actionType) {
            case sequence:
                SequenceAction sequence = Actions.sequence();
                for (ActionDefine child : define.actions) {
                    sequence.addAction(build(child, actor));
                }
                return sequence;
            case parallel:
                ParallelAction parallel = Actions.parallel();
                for (ActionDefine child : define.actions) {
                    parallel.addAction(build(child, actor));
                }
                return parallel;
            case repeat:
                return Actions.repeat((int) prop(define, "count", 1), build(define.actions.get(0), actor));
            case forever:
                return Actions.forever(build(define.actions.get(0), actor));
            case scaleBy:
                return Actions.scaleBy(x, y, duration);
            case scaleTo:
                return Actions.scaleTo(x, y, duration);
            case moveTo:
                return Actions.moveTo(x, y, duration);
            case moveBy:
                return Actions.moveBy(x, y, duration);
            case rotateTo:
                return Actions.rotateTo(prop(define, "rotation", 0), duration);
            case rotateBy:
                return Actions.rotateBy(prop(define, "rotation", 0), duration);
            case alpha:
                return Actions.alpha(prop(define, "alpha", 1), duration);
            case delay:
                return Actions.delay(duration);
            case visible:
                // parseBoolean gives false for a missing prop or any value other than "true",
                // which hides the actor.
                return Actions.visible(Boolean.parseBoolean(define.getStringProp("visible")));
            case removeActor:
                return Actions.removeActor();
            case bezinerMoveTo:
            case bezinerMoveBy:
            case parabolaMoveTo:
                // The three curve types share CurveMove, which checks the type itself when it
                // begins.
                return new CurveMove(define, x, y, duration);
            case runnable:
                // Without a run-time "<actionId>.runnable" the step does nothing.
                Runnable runnable = (Runnable) define.props.get("runnable");
                return runnable == null ? Actions.delay(0) : Actions.run(runnable);
        }
        // Reached for an action type with no case above.
        throw new IllegalArgumentException(define.toString());
    }

    /**
     * Moves along a quadratic Bezier curve whose control point lies (cx, cy) from the start, or
     * along a parabola rising height above the straight line for parabolaMoveTo.
     */
    private static final class CurveMove extends TemporalAction {
        private final ActionDefine define;
        private final float x, y;
        /**
         * Filled in begin, so the curve starts from wherever the actor stands when the action
         * starts, not when it was built.
         */
        private float startX, startY, endX, endY, controlX, controlY;

        CurveMove(ActionDefine define, float x, float y, float duration) {
            super(duration);
            this.define = define;
            this.x = x;
            this.y = y;
        }

        @Override
        protected void begin() {
            startX = target.getX();
            startY = target.getY();
            // Only bezinerMoveBy treats x and y as offsets; bezinerMoveTo and parabolaMoveTo take
            // them as the end point.
            boolean by = define.actionType == ActionDefine.ActionType.bezinerMoveBy;
            endX = by ? startX + x : x;
            endY = by ? startY + y : y;
            if (define.actionType == ActionDefine.ActionType.parabolaMoveTo) {
                controlX = (startX + endX) / 2;
                // A quadratic curve reaches half its control offset at the middle, so doubling
                // height puts the peak at height. Example: start (0,0), end (100,0) and height 50
                // give control (50,100), and at percent 0.5 y is 0.5 × 100 = 50.
                controlY = (startY + endY) / 2 + 2 * prop(define, "height", 0);
            } else {
                // cx and cy are measured from the start position.
                controlX = startX + prop(define, "cx", 0);
                controlY = startY + prop(define, "cy", 0);
            }
        }

        @Override
        protected void update(float percent) {
            // Weights of the quadratic Bezier curve. They sum to 1, so percent 0 gives the start
            // and percent 1 gives the end.
            float a = (1 - percent) * (1 - percent), b = 2 * percent * (1 - percent), c = percent * percent;
            target.setPosition(a * startX + b * controlX + c * endX, a * startY + b * controlY + c * endY);
        }
    }
}
