/*
 * Finishes ThreeEyeSkill after its animation delay: it first writes the skill's inherited order
 * into grid.targetScore, then resumes the action chain with the saved map.
 */
package app.message;

import app.callback.ActionChain;
import app.context.BoardState;

import java.util.Map;

public final class ThreeEyeEndTask implements Runnable {

    public final ThreeEyeSkill skill;
    public final ActionChain next;
    public final Map params;

    public ThreeEyeEndTask(ThreeEyeSkill threeEye, ActionChain actionChain, Map m) {
        this.skill = threeEye;
        this.next = actionChain;
        this.params = m;
    }

    @Override
    public final void run() {
        ThreeEyeSkill threeEye = this.skill;
        BoardState grid = threeEye.grid;
        grid.targetScore = threeEye.order;
        next.proceed(params);
    }
}
