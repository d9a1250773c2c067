/*
 * Deferred call to FreezeSkill.spawnFrostEffect for one element, so the skill can stagger frost
 * effects with delayed actions.
 */
package app.message;

import app.context.Element;

public final class FreezeTask implements Runnable {

    public final FreezeSkill skill;
    public final Element gem;

    public FreezeTask(FreezeSkill freeze, Element gem) {
        this.skill = freeze;
        this.gem = gem;
    }

    @Override
    public final void run() {
        skill.spawnFrostEffect(gem);
    }
}
