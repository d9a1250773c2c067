/*
 * Pans the BuildStepPlayer toward the stage center and then plays the next build step. The wanted
 * move is the offset from player.viewCenter to the stage center, clamped per axis so the player
 * only moves while one of its edges lies past the matching stage edge, and at most far enough to
 * bring that edge back to it. The player scales to player.scale and moves together over 0.2 s,
 * waits 0.5 s, and then calls playNextStep through a SafeRunnable.
 */
package com.fenvabex.buildroom.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.room.ui.SafeRunnable;

import app.config.GameConfig;

public final class ScrollToCenterRunnable implements Runnable {
    public final BuildStepPlayer player;

    public ScrollToCenterRunnable(BuildStepPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void run() {
        Runnable runNextStep = new Runnable() {
            @Override
            public void run() {
                player.playNextStep();
            }
        };

        Runnable doingScrollToCenter = new Runnable() {
            @Override
            public void run() {
                float stageX = GameConfig.stageWidth / 2;
                float stageY = GameConfig.stageHeight / 2;
                Vector2 viewCenter = player.viewCenter;

                // Computed from the stored viewCenter before the local variable is reused for the
                // bounds below.
                float dx = (stageX - viewCenter.x);
                float dy = (stageY - viewCenter.y);

                // The player's corners in stage coordinates, taken at its current transform before
                // the scale action runs.
                viewCenter = player.localToStageCoordinates(new Vector2(0, 0));
                float minGX = viewCenter.x;
                float minGY = viewCenter.y;
                viewCenter = player.localToStageCoordinates(new Vector2(player.getWidth(), player.getHeight()));
                float maxGX = viewCenter.x;
                float maxGY = viewCenter.y;
                // limit the move so the player's bounds do not leave the screen edges
                if (dx > 0) {
                    // Example: dx 150 with the left edge at -60 gives dx 60; with the left edge at
                    // 20 nothing is off-screen, so dx becomes 0.
                    if (minGX < 0) {
                        dx = Math.min(dx, -minGX);
                    } else {
                        dx = 0;
                    }
                } else if (dx < 0) {
                    // Example: dx -150 with the right edge 40 px past the stage width gives dx
                    // -40.
                    if (maxGX > GameConfig.stageWidth) {
                        dx = Math.max(dx, GameConfig.stageWidth - maxGX);
                    } else {
                        dx = 0;
                    }
                }
                // Same clamp vertically, using the bottom edge for upward moves and the top edge
                // for downward ones.
                if (dy > 0) {
                    if (minGY < 0) {
                        dy = Math.min(dy, -minGY);
                    } else {
                        dy = 0;
                    }
                } else if (dy < 0) {
                    if (maxGY > GameConfig.stageHeight) {
                        dy = Math.max(dy, GameConfig.stageHeight - maxGY);
                    } else {
                        dy = 0;
                    }
                }
                // Scale and move run in parallel, so the final bounds can differ from the
                // pre-scale bounds used for the clamp.
                player.addAction(Actions.sequence(
                        Actions.delay(0),
                        Actions.parallel(
                                Actions.scaleTo(player.scale, player.scale, 0.2f),
                                Actions.moveBy(dx, dy, 0.2f, Interpolation.pow2)
                        ),
                        Actions.delay(0.5f),
                        Actions.run(new SafeRunnable(1, runNextStep))
                ));
            }
        };
        // Runs at once on the calling thread; only the next step waits for the actions.
        doingScrollToCenter.run();
    }
}
