package app.element;

import app.context.Element;
import app.board.GameBoardView;
import app.board.ShooterPanel;
import app.asset.GameAssets;
import app.element2.Incr5Element;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenvabex.match3.core.enums.ElementType;
import app.util.SoundPlayer;

/**
 * "BubbleBurst": eleWhite burst into the shooter panel.
 * <p>
 * When removed with animation, it spawns pendingCount eleWhite actors at its cell
 * and flies them to the shooter panel with a 0.2s stagger; each arrival increases
 * the shooter's count by one.
 * <p>
 * Shows an Incr5Element overlay.
 */
public final class BubbleBurstTile extends Element {

    /** Number of eleWhite tiles to spawn */
    public int pendingCount;

    @Override
    public void initOverlay() {
        overlayRenderer = new Incr5Element(this);
    }

    @Override
    public void notifyRemoved() {
        // Without removeFlag the tile is removed at once and no eleWhite actors are spawned.
        boolean shouldAnimate = this.removeFlag;
        GameBoardView board = this.gameScreen;

        if (shouldAnimate) {
            int burstCount = this.pendingCount;
            float spawnPause = 0.2F;
            Runnable removeCallback = new Runnable() {
                @Override
                public void run() {
                    BubbleBurstTile.this.gameScreen.boardRefresher.onItemRemoved(BubbleBurstTile.this);
                }
            };

            // A pendingCount of zero or less spawns nothing and removes the tile immediately.
            if (burstCount > 0) {
                for (int i = 0; i < burstCount; i++) {
                    // Create eleWhite via stringCache
                    Actor whiteActor = GameAssets.getInstance().stringCache.createImage("element/eleWhite");
                    whiteActor.setSize(65.0F, 65.0F);

                    // Position at this tile's cell
                    Vector2 sourcePos = board.cellToStage(this.posX, this.posY);
                    whiteActor.setPosition(sourcePos.x, sourcePos.y);
                    board.getStage().addActor(whiteActor);

                    ShooterPanel shooterPanel = board.gameContext.effectLayer;
                    Vector2 launcherCenter = shooterPanel.getLauncherCenter();

                    // Fly to shooter panel launcher, then increase count
                    SequenceAction flyAction = Actions.sequence(
                        Actions.delay((float) i * spawnPause),
                        Actions.parallel(
                            Actions.scaleTo(1.0F, 1.0F, 0.4F),
                            Actions.moveToAligned(launcherCenter.x, launcherCenter.y, 1, 0.4F, Interpolation.pow2In)
                        ),
                        Actions.run(new BubbleBurstCallback(shooterPanel, i, burstCount, removeCallback)),
                        Actions.removeActor()
                    );
                    whiteActor.addAction(flyAction);
                }
            } else {
                removeCallback.run();
            }
        } else {
            board.boardRefresher.onItemRemoved(this);
        }
    }

    @Override
    public void playBubbleSound() {
        SoundPlayer.play("game/sound.incr5.explode");
    }

    @Override
    public void playExplodeEffect() {
        // Incr5Element is created in initOverlay, and this cast relies on that.
        Incr5Element incr5 = (Incr5Element) this.overlayRenderer;
        incr5.playAnimation("success", false);
    }

    public BubbleBurstTile(int x, int y, ElementType type, GameBoardView gameScreen) {
        super(x, y, type, gameScreen);
    }
}
