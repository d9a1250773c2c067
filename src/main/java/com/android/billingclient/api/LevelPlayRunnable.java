package com.android.billingclient.api;

import app.board.ShooterPanel;
import app.context.BoardContext;
import app.context.Element;
import app.core.PlayerStore;
import app.dialog2.NeedMoreBubbleDialog;
import app.message.PathMoveStep;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenvabex.entities.BoosterType;

/**
 * The game's small callbacks of level play merged by R8: the shot, the shooter's count, boosters,
 * the board's scroll, the bubble pack. id picks the callback, first and second are what it acts on.
 */
public final class LevelPlayRunnable implements Runnable {
    public final int id;
    public final Object first;
    public final Object second;

    public LevelPlayRunnable(int id, Object first, Object second, boolean unused) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    public LevelPlayRunnable(int id, Object first, Object second) {
        this(id, first, second, false);
    }

    @Override
    public void run() {
        switch (id) {
            case 3:
                launch((ShooterPanel) first, (Vector2) second);
                return;
            case 6: {
                // the unlocked booster's icon has reached its slot: the booster is granted once
                BoardContext context = (BoardContext) first;
                BoosterType type = (BoosterType) second;
                PlayerStore store = PlayerStore.getInstance();
                store.addBooster(type, 1);
                store.settings.putBoolean("init_reward_" + type.code, true, true);
                context.hudLayer.refresh();
                return;
            }
            case 7:
                // a white bubble has reached the shooter: one more shot
                ((ShooterPanel) first).increaseCount(1);
                if (second != null) {
                    ((Runnable) second).run();
                }
                return;
            case 8:
                // the board has finished scrolling for the chick's path
                ((PathMoveStep) first).grid2.moving = false;
                if (second != null) {
                    ((Runnable) second).run();
                }
                return;
            case 11:
                // the bought pack's coin has landed: the dialog closes, then the pack's bubbles are added
                ((NeedMoreBubbleDialog) first).hide((Runnable) second);
                return;
        }
    }

    /**
     * Puts the fired shot into the wall world as a moving body with the aim's velocity (one world
     * unit is 80 px); the launcher is empty until the next shot moves up. Until it lands, the signs
     * of its scoreBoardPos, which the walls and the wheel flip, steer the velocity.
     */
    private static void launch(ShooterPanel panel, final Vector2 direction) {
        final Element shot = panel.currentShot;
        if (shot == null) {
            return;
        }
        panel.currentShot = null;
        Vector2 position = shot.localToStageCoordinates(shot.tmpPosition.set(shot.getOriginX(), shot.getOriginY()));
        shot.createCircleBody(shot.gameScreen.wallWorld, true, position.scl(0.0125f), 0f);
        shot.body.setLinearVelocity(direction);
        shot.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                Body body = shot.body;
                if (!shot.dynamicBody || body == null) {
                    return true;
                }
                Vector2 signs = shot.scoreBoardPos;
                body.setLinearVelocity(Math.copySign(direction.x, signs.x), Math.copySign(direction.y, signs.y));
                return false;
            }
        });
    }
}
