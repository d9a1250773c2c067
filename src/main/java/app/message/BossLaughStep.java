/*
 * Plays the boss's taunt animations based on how many turns have passed since the last jump, where
 * turnCount minus pendingDrops is the count and BossJumpStep resets pendingDrops on each jump. At
 * one and two turns it plays a laugh sound and a smile animation, then sets the matching idle; at
 * three, if the level defines bad bubbles, it plays "doBad" and has boardLogic spawn the
 * configured number of them. A defeated boss, any other count, or a level without bad bubbles just
 * resumes the chain.
 */
package app.message;

import app.actor.BossActor;
import app.board.GameBoardView;
import app.boss2.BossLevel;
import app.callback.ActionChain;
import app.util.SoundPlayer;
import app.ui.widgets.SpineActor;

import java.util.Map;

public final class BossLaughStep extends BaseSkill {
    public BossActor boss;
    public BossLevel boardLogic;

    @Override
    public void execute(final ActionChain chain, final Map map) {
        final BossActor boss = this.boss;
        if (!boss.defeated) {
            // Turns since the last jump; for example turnCount 7 with pendingDrops 5 gives 2 and
            // the "badSmile2" animation.
            int n = this.grid.turnCount - this.grid.pendingDrops;
            if(n == 1){
                SoundPlayer.play("game/sound.boss.laugh");
                final SpineActor bossSprite = boss.bossSprite;
                bossSprite.setAnimation("badSmile", false);
                bossSprite.setAnimationWithCallback("idle2", true, null);
                chain.proceed(map);
            }else if(n == 2){
                SoundPlayer.play("game/sound.boss.laugh");
                final SpineActor bossSprite2 = boss.bossSprite;
                bossSprite2.setAnimation("badSmile2", false);
                bossSprite2.setAnimationWithCallback("idle3", true, null);
                chain.proceed(map);
            }else if(n == 3){
                if(this.grid.levelData.getBadBubbleContext()!=null){
                    SoundPlayer.play("game/sound.boss.dobad");
                    final SpineActor bossSprite3 = boss.bossSprite;
                    bossSprite3.setAnimation("doBad", false);
                    bossSprite3.setAnimationWithCallback("idle", true, null);
                    // On this path the chain resumes only through this runnable, passed via
                    // NextStepRunnable to the spawn call as its completion step.
                    final ResumeAndSetPendingRunnable resumeAndSetPendingRunnable = new ResumeAndSetPendingRunnable(this, chain, map);
                    final int badBubbleCount = this.grid.levelData.getBadBubbleCount();
                    final com.google.android.gms.common.api.internal.NextStepRunnable spawnArrayRunnable25 = new com.google.android.gms.common.api.internal.NextStepRunnable(3, this, resumeAndSetPendingRunnable);
                    this.boardLogic.spawnBadBubbles(badBubbleCount, spawnArrayRunnable25);
                }else{
                    chain.proceed(map);
                }
            }else{
                chain.proceed(map);
            }
        }
        else {
            chain.proceed(map);
        }
    }
    public BossLaughStep(final GameBoardView board) {
        super(board);
    }
}
