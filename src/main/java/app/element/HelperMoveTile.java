package app.element;

import app.context.Element;
import app.context.HelperElement;
import app.board.GameBoardView;
import app.board.ShooterPanel;
import app.element2.HelperBottleElement;
import app.asset.GameAssets;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenvabex.match3.core.enums.ElementType;
import app.util.SoundPlayer;

/**
 * "HelperMove" tile.
 * <p>
 * Shows a HelperBottleElement overlay.
 * When removed with animation, a helper effect is created at its cell. If the shooter's
 * next shot is a ColorElement whose helper count is below 4, the effect flies there
 * (with a helperTail trail) and raises that count; otherwise the effect is handed to the board.
 */
public final class HelperMoveTile extends Element {

    @Override
    public void initOverlay() {
        overlayRenderer = new HelperBottleElement(this);
    }

    @Override
    public void notifyRemoved() {
        // Without removeFlag the tile is removed at once with no effect. Otherwise removal waits
        // for the flight when the effect can fly.
        boolean shouldAnimate = this.removeFlag;
        GameBoardView board = this.gameScreen;

        if (shouldAnimate) {
            float delay = 0.4F;
            Runnable removeCallback = new Runnable() {
                @Override
                public void run() {
                    HelperMoveTile.this.gameScreen.boardRefresher.onItemRemoved(HelperMoveTile.this);
                }
            };

            // Play absorb sound
            SoundPlayer.play("game/sound.helper.dohelp");

            // Create the helper effect at this cell
            Actor helperActor = Element.createHelperEffect();
            Vector2 sourcePos = board.cellCenterToStage(this.posX, this.posY);
            // Align value 1 centers the actor on the cell center.
            helperActor.setPosition(sourcePos.x, sourcePos.y, 1);
            board.getStage().addActor(helperActor);

            ShooterPanel shooterPanel = board.gameContext.effectLayer;
            Element landTile = shooterPanel.nextShot;

            // Fly to next shot center (if exists, valid, and frame < 4)
            if (landTile != null && landTile instanceof ColorElement) {
                HelperElement nsHelper = landTile.helperLink;
                // The limit of 4 matches the cap in HelperMoveCallback. A helper already at 4
                // takes the board path instead.
                if (nsHelper == null || nsHelper.frame < 4) {
                    Vector2 targetPos = landTile.localToStageCoordinates(new Vector2(32.5F, 32.5F));

                    // Two identical sequences are built because a libGDX Action is bound to one
                    // actor and cannot be shared by helperActor and the trail.
                    SequenceAction seq1 = Actions.sequence(
                        Actions.delay(0.0F),
                        Actions.parallel(
                            Actions.scaleTo(1.0F, 1.0F, delay),
                            Actions.moveToAligned(targetPos.x, targetPos.y, 1, delay, Interpolation.pow2Out)
                        )
                    );
                    SequenceAction seq2 = Actions.sequence(
                        Actions.delay(0.0F),
                        Actions.parallel(
                            Actions.scaleTo(1.0F, 1.0F, delay),
                            Actions.moveToAligned(targetPos.x, targetPos.y, 1, delay, Interpolation.pow2Out)
                        )
                    );
                    // The callback runs on arrival and removes the tile through removeCallback,
                    // which is why this branch returns early.
                    SequenceAction fullSeq = Actions.sequence(
                        seq1,
                        Actions.run(new HelperMoveCallback(this, targetPos, landTile, removeCallback)),
                        Actions.removeActor()
                    );
                    helperActor.addAction(fullSeq);

                    Actor hpSprite = GameAssets.getInstance().particleCache.obtain("helperTail", 1.0F);
                    hpSprite.setPosition(sourcePos.x, sourcePos.y);
                    board.getStage().addActor(hpSprite);
                    hpSprite.addAction(Actions.sequence(seq2, Actions.removeActor()));
                    return;
                } else {
                    // Helper count already at 4: hand the effect to the board
                    this.board.spawnTiles.add(helperActor);
                }
            } else {
                // No eligible next shot: hand the effect to the board
                this.board.spawnTiles.add(helperActor);
            }

            // Run remove callback immediately if no valid next shot
            removeCallback.run();
        } else {
            board.boardRefresher.onItemRemoved(this);
        }
    }

    @Override
    public void playExplodeEffect() {
        HelperBottleElement helperBottle = (HelperBottleElement) this.overlayRenderer;
        helperBottle.playAnimation("explode", false);
    }

    @Override
    public boolean hasSpecialEffect() {
        return this.platformEffect == null && this.pairLink == null && this.overlayEffect == null;
    }

    public HelperMoveTile(int x, int y, ElementType type, GameBoardView gameScreen) {
        super(x, y, type, gameScreen);
    }
}
