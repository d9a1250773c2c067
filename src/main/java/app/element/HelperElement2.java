/*
 * Helper element with a CryoliteElement overlay whose removal may include a collection flight.
 * With removeFlag set, notifyRemoved spawns a white sprite and a helperTail particle at the cell
 * and flies both to the centre of the shooter panel's header over 0.4 s. After the sprite's
 * flight, a LevelPlayRunnable step is run that holds the shooter panel and the refresher callback,
 * and both actors then remove themselves. Without the flag, the board refresher is told at once.
 */
package app.element;

import app.asset.GameAssets;
import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.board.ShooterPanel;
import app.context.Element;
import app.element2.CryoliteElement;
import app.screens.success.MenuPanel;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenvabex.match3.core.enums.ElementType;

public final class HelperElement2 extends Element {
    @Override
    public final void initOverlay() {
        CryoliteElement overlay = new CryoliteElement(this);
        this.overlayRenderer = overlay;
    }

    @Override
    public final void playExplodeEffect() {
        CryoliteElement platform = (CryoliteElement) this.overlayRenderer;
        platform.playAnimation("explode", false);
    }

    // True when nothing is attached to this element.
    @Override
    public final boolean hasSpecialEffect() {
        return this.platformEffect == null && this.pairLink == null && this.overlayEffect == null;
    }

    //
    // With the flag set, a sprite flies to the shooter panel's header
    // before the board refresh runs; otherwise the refresh runs at once.
    //
    @Override
    public final void notifyRemoved() {
        final GameBoardView screen = this.gameScreen;
        if (this.removeFlag) {
            // Not called here; it is passed to the LevelPlayRunnable step that runs at the end of
            // the sprite's flight.
            Runnable onCollectComplete = new Runnable() {
                @Override
                public final void run() {
                    HelperElement2.this.gameScreen.boardRefresher.onItemRemoved(HelperElement2.this);
                }
            };
            SoundPlayer.play("game/sound.helper.dohelp");
            GameAssets assets = GameAssets.getInstance();
            Actor sprite = assets.stringCache.createImage("element/eleWhite");
            // The spawn point is the cell centre in stage coordinates, so both the sprite and the
            // particle start on the element.
            Vector2 spawnPos = screen.cellCenterToStage(this.posX, this.posY);
            // Alignment 1 is Align.center, so the sprite is centred on the spawn point.
            sprite.setPosition(spawnPos.x, spawnPos.y, 1);
            screen.getStage().addActor(sprite);
            ShooterPanel shooter = screen.gameContext.effectLayer;
            MenuPanel menuPanel = shooter.ui;
            // The target is the header's centre converted to stage coordinates, matching the stage
            // that the sprite is added to.
            Vector2 panelCenter = menuPanel.headerGroup.localToStageCoordinates(new Vector2(menuPanel.headerGroup.getWidth() / 2.0f, menuPanel.headerGroup.getHeight() / 2.0f));
            DelayAction delaySprite = Actions.delay(0.0f);
            ScaleToAction spriteScale = Actions.scaleTo(1.0f, 1.0f, 0.4f);
            // After a zero delay, a scale to 1 and a pow2Out-eased move to the target run side by
            // side, both over 0.4 s.
            SequenceAction par = Actions.sequence(delaySprite, Actions.parallel(spriteScale, Actions.moveToAligned(panelCenter.x, panelCenter.y, 1, 0.4f, Interpolation.pow2Out)));
            // The particle trail gets the same timing and target so it travels with the sprite.
            SequenceAction tail = Actions.sequence(Actions.delay(0.0f), Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.4f), Actions.moveToAligned(panelCenter.x, panelCenter.y, 1, 0.4f, Interpolation.pow2Out)));
            // The runnable step starts only after the flight sequence finishes, and removeActor
            // then drops the sprite from the stage.
            SequenceAction mainSeq = Actions.sequence(par, Actions.run(new com.android.billingclient.api.LevelPlayRunnable(7, shooter, onCollectComplete)), Actions.removeActor());
            sprite.addAction(mainSeq);
            GameAssets assets2 = GameAssets.getInstance();
            Actor particle = assets2.particleCache.obtain("helperTail", 1.0f);
            particle.setPosition(spawnPos.x, spawnPos.y);
            screen.getStage().addActor(particle);
            SequenceAction tailSeq = Actions.sequence(tail, Actions.removeActor());
            particle.addAction(tailSeq);
        } else {
            // No flight: the refresher hears of the removal immediately.
            screen.boardRefresher.onItemRemoved(this);
        }
    }

    public HelperElement2(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
