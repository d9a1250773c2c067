/*
 * Runnable that, on run, sets its single SpineActor to the explode animation with the flag false
 * and plays the helper sound once.
 */
package app.message;

import app.util.SoundPlayer;
import app.ui.widgets.SpineActor;

/**
 * 播放 explode 动画并播放音效
 */
public final class ExplodeActorTask implements Runnable {

    public final SpineActor actor;

    public ExplodeActorTask(SpineActor actor) {
        this.actor = actor;
    }

    @Override
    public final void run() {
        actor.setAnimation("explode", false);
        SoundPlayer.play("game/sound.helper.dohelp");
    }
}
