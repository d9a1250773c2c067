/*
 * Handles a click on a partner's role figure. A full partner fires its skill through use();
 * otherwise the shooter's current colour shot is fed to it. Feeding records the shot's element
 * type in the game state's pieces, empties the current shot and plays the feed animation. It then
 * flies the shot onto the progress bar, where FeedCompleteTask credits the partner and the flying
 * actor is removed.
 */
package app.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

import app.assets.GameSupport;
import app.context.BoardState;
import app.context.Element;
import app.element.ColorElement;
import app.util.SoundPlayer;

public final class FeedClickListener extends ClickListener {
        public final PartnerManager.PartnerActor partner;
        public FeedClickListener(PartnerManager.PartnerActor partner)
        {
            this.partner = partner;
        }
        @Override
        public final void clicked(InputEvent event, float x, float y) {
            PartnerManager manager = this.partner.getManager();
            BoardState context = manager.gameState;
            // Clicks are ignored while the board is not paused, input is locked, or this partner
            // is already feeding or using its skill.
            if (!context.paused || context.inputLocked || this.partner.feeding || this.partner.using) {
                return;
            } else if (this.partner.isFull()) {
                this.partner.use();
            } else {
                manager = this.partner.getManager();
                int count = manager.level.effectLayer.getCount();
                ShooterPanel view = manager.board;
                Element element = view.currentShot;
                // Feeding needs a positive effect-layer count and a ColorElement as the current
                // shot; otherwise the click does nothing.
                if (count > 0 && element != null && element instanceof ColorElement) {
                    ColorElement sc = (ColorElement) element;
                    context.pieces.add(sc.currentElementType());
                    view.currentShot = null;
                    // Restarting lastTime delays the next hungry animation by a full interval.
                    // State 6 keeps act() from starting it meanwhile, and FeedEndListener sets it
                    // back to 1 when the feed track ends.
                    this.partner.lastTime = System.currentTimeMillis();
                    SoundPlayer.play("game/sound.role.recovery");
                    this.partner.state = 6;
                    TrackEntry te = this.partner.rolePet.changeAnimation("feed", false, true, null);
                    this.partner.rolePet.setAnimationWithCallback("idle", true, null);
                    te.setListener(new FeedEndListener(partner));
                    context.paused = false;
                    this.partner.feeding = true;
                    // The shot moves to the stage at its current stage position, so it can fly
                    // over other groups without jumping.
                    Vector2 point = new Vector2();
                    point = element.localToStageCoordinates(point);
                    element.setPosition(point.x, point.y);
                    this.partner.getStage().addActor(element);
                    // The target is the progress bar centre shifted by 32.5 on both axes, e.g. a
                    // centre at (300, 900) gives (267.5, 867.5).
                    Vector2 p2 = new Vector2(this.partner.progressBar.getWidth() / 2, this.partner.progressBar.getHeight() / 2);
                    p2 = this.partner.progressBar.localToStageCoordinates(p2);
                    element.addAction(Actions.sequence(
                            Actions.parallel(
                                    GameSupport.obtainTimedAction(p2.x - 32.5f, p2.y - 32.5f, 0.3f, true, 0.2f, Interpolation.pow2Out),
                                    Actions.scaleTo(0.8f, 0.8f, 0.2f, Interpolation.pow2In))
                            , Actions.run(new FeedCompleteTask(partner))
                            , Actions.removeActor()));
                }
            }
        }
    }
