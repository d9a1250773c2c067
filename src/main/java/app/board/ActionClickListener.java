/*
 * Routes a click to one of three behaviours chosen by the integer type passed at construction,
 * casting the target group to match. Type 0 swaps the shooter's current and next shots. Type 1
 * plays a reaction on a tapped PetD. Any other value forwards an add-button click to a
 * ResourceItem. The casts are unchecked, so whoever attaches the listener must pair type and
 * target correctly, or clicked() throws ClassCastException. The swap path moves both shots to new
 * parents, animates each into the other's old spot, and runs a SwapBuffersRunnable once the next
 * shot's move ends.
 */
package app.board;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.petsystem.enums.PetType;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

import java.util.Collection;

import actions.TimedAction;
import app.analytics.PetManager;
import app.assets.GameSupport;
import app.context.Element;
import app.items.ResourceItem;
import app.message.MirrorStep;
import app.pet.Pet;
import app.pet.PetD;
import app.pet.PetDAnimationListener;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;

public final class ActionClickListener extends ClickListener {
            public final Group target;
            public final int type;
            public ActionClickListener(Group target, int type)
            {
                this.type = type;
                this.target = target;
            }
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                switch (this.type)
                {
                    case 0:
                        ShooterPanel m = (ShooterPanel) target;
                        // A swap is accepted only while the level is paused, input is unlocked and
                        // both shots are loaded. A swap already in flight fails this test, because
                        // the code below clears paused and sets inputLocked.
                        if (m.level.inputLocked || m.currentShot == null || m.nextShot == null || !m.level.paused) {
                            return;
                        } else if (m.currentShot.elementType.code.equals(BoosterType.boosterA.code) || m.currentShot.elementType.code.equals(BoosterType.boosterB.code) || m.currentShot.elementType.code.equals(BoosterType.boosterC.code)) {
                            // A booster loaded as the current shot cannot be swapped away;
                            // PartnerActor.use() is blocked by the same three codes.
                            return;
                        }
                        SoundPlayer.play("game/sound.bubble.swap");
                        ((SpineActor) m.ui.anchorActor).changeAnimation("swap", false, false, null);
                        // The mascot's follow-up loop depends on the remaining count: at 10 or
                        // fewer it loops worry, and from 11 up it loops idle.
                        if (m.getCount() <= 10) {
                            ((SpineActor) m.ui.anchorActor).setAnimationWithCallback("worry", true, null);
                        } else {
                            ((SpineActor) m.ui.anchorActor).setAnimationWithCallback("idle", true, null);
                        }

                        m.ui.subPanel.changeAnimation("swap", false, true, null);
                        m.ui.subPanel.setAnimationWithCallback("idle", true, null);
                        // These two flags make every later swap click return early until other
                        // code restores them.
                        m.level.inputLocked = true;
                        m.level.paused = false;
                        // Both local positions are captured before the shots change parent,
                        // because they are the destinations: the current shot moves to the next
                        // shot's old spot and the next shot to the current one's.
                        float shotX = m.currentShot.getX();
                        float shotY = m.currentShot.getY();
                        float nextX = m.nextShot.getX();
                        float nextY = m.nextShot.getY();
                        // Each shot's origin is mapped through stage coordinates into its new
                        // parent, so the shot stays where it was on screen and its move starts
                        // from there.
                        Vector2 point0 = new Vector2(0, 0);
                        Vector2 point1 = m.currentShot.localToStageCoordinates(point0);
                        point1 = m.ui.bodyGroup.stageToLocalCoordinates(point1);
                        Vector2 point2 = new Vector2(0, 0);
                        point2 = m.nextShot.localToStageCoordinates(point2);
                        point2 = m.ui.headerGroup.stageToLocalCoordinates(point2);
                        m.nextShot.setPosition(point2.x, point2.y);
                        m.ui.headerGroup.addActor(m.nextShot);
                        m.currentShot.setPosition(point1.x, point1.y);
                        m.ui.bodyGroup.addActor(m.currentShot);
                        MirrorStep ms = new MirrorStep(m.context.screen);
                        boolean flag = false;
                        // Looks for a mirror inside the play area, skipping null cells; the first
                        // match sets flag and ends the loop.
                        for (Element m1 : ms.grid.cellMap.values()) {
                            if (m1 != null) {
                                if (m1.elementType == ElementType.mirror) {
                                    if (ms.board.elementGrid.isInPlayArea(m1)) {
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                        }
                        RotationClampRunnable va = new RotationClampRunnable(m, 1);
                        final TimedAction a = GameSupport.obtainTimedAction(nextX, nextY, 0.8f, false, 0.3f, null);
                        final TimedAction b = GameSupport.obtainTimedAction(shotX, shotY, 0.8f, true, 0.3f, null);
                        m.currentShot.addAction(
                                Actions.parallel(
                                        a,
                                        Actions.scaleTo(1f, 1f, 0.3f)
                                )
                        );
                        // Only the next shot's sequence ends with SwapBuffersRunnable, so it runs
                        // once, after that shot's move and rescale. It receives the mirror flag
                        // and the same RotationClampRunnable that animateMirrors gets.
                        m.nextShot.addAction(
                                Actions.sequence(
                                        Actions.parallel(
                                                b,
                                                Actions.scaleTo(1f, 1f, 0.3f)
                                        ),
                                        Actions.run(new SwapBuffersRunnable(m, flag, va))
                                )
                        );
                        ((ImageButton) m.ui.footGroup).addAction((Actions.rotateBy(-180f, 0.2f)));
                        // Mirrors animate only when one is in play, using a fresh MirrorStep and
                        // the element that was in nextShot at click time.
                        if (flag) {
                            Element sm1 = m.nextShot;
                            ms = new MirrorStep(m.context.screen);
                            ms.animateMirrors(sm1, va);
                        }
                        break;
                    case 1:
                        // Prompts have a fixed priority: care, then feeding, then new clothing.
                        // Each plays the same sound, shows its prompt and returns without touching
                        // busy.
                        PetD pet = (PetD)target;
                        boolean hungry = PetManager.getInstance().isFeedDue(PetType.petD);
                        boolean needClean = PetManager.getInstance().isCareDue(PetType.petD);
                        boolean needChange = PetManager.getInstance().hasNewClothing();
                        if (needClean) {
                            SoundPlayer.play("game/sound.hungry.role.A");
                            pet.showCareDue();
                            return;
                        }
                        if (hungry) {
                            SoundPlayer.play("game/sound.hungry.role.A");
                            pet.showFeedDue();
                            return;
                        }
                        if (needChange) {
                            SoundPlayer.play("game/sound.hungry.role.A");
                            pet.showNewClothing();
                            return;
                        }
                        // busy blocks overlapping reactions; it is set just below, and the pet is
                        // passed to the PetDAnimationListener on the reaction's track entry.
                        if (pet.busy) return;
                        SoundPlayer.play("game/sound.hungry.role.A");
                        pet.busy = true;
                        // Picks a random reaction from an inclusive index range, e.g. four
                        // reactions give 0 to 3. The list must not be empty, since a size of 0
                        // asks for random(0, -1).
                        String str = pet.reactions.get(MathUtils.random(0, pet.reactions.size() - 1));
                        TrackEntry te = pet.roleActor.changeAnimation(str, false, true, null);
                        pet.roleActor.setAnimationWithCallback("idle", true, null);
                        te.setListener(new PetDAnimationListener(pet));
                        pet.say(Pet.getSpeech(Pet.SPEECH_CLICK));
                        break;
                    default:
                        // Only items showing an add button respond; the optional onAction callback
                        // runs before onAddClicked.
                        ResourceItem item = (ResourceItem) target;
                        if(item.hasAddButton){
                            if(item.onAction!=null)item.onAction.run();
                            item.onAddClicked();
                        }
                }

            }
        }
