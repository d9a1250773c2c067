/*
 * Runs one of two deferred steps picked by mode, using three untyped references that each branch
 * casts to its own types. Mode 0 posts a frame's name with a dialogue group's coordinates to the
 * event bus, then re-enables touch on the stage object. Any other mode lands an element at a
 * vector position, records it in the board's tile grid and restarts its effects.
 */
package app.room.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.model.Frame;
import app.buildroom.ui.PetDialogueGroup;
import app.sorting.EventBus;
import app.context.Element;
import app.context.FlyingEffect;
import app.message.MoveElementsStep;

public final class ActorDropRunnable implements Runnable {
    public final int mode;
    /**
     * These are stored untyped so one class can serve both branches, and the casts in run must
     * match the mode or they throw ClassCastException.
     */
    public final Object stage;
    public final Object building;
    public final Object position;

    public ActorDropRunnable(Object stageB, Object buildActorB, Object vposBAG, int mode) {
        this.mode = mode;
        this.stage = stageB;
        this.building = buildActorB;
        this.position = vposBAG;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                EventBus eventBus = EventBus.getInstance();
                String name = ((Frame) building).name;
                float x = ((PetDialogueGroup) position).getX();
                float y = ((PetDialogueGroup) position).getY();
                eventBus.postItemPosition(name, x, y);
                ((com.fenvabex.buildroom.ui.BuildStepPlayer) stage).setTouchable(Touchable.enabled);
            }
            default -> {
                MoveElementsStep activeStep = (MoveElementsStep) stage;
                final Element newElement = (Element) building;
                // Pending actions are cleared first so an in-flight move cannot shift the element
                // after the position below is set.
                newElement.clearActions();

                Vector2 curVPOS = (Vector2) position;
                newElement.setPosition(curVPOS.x, curVPOS.y);
                // The grid slot comes from the element's posX and posY fields, not from the pixel
                // position just set.
                activeStep.board.levelState.setTile(newElement.posX, newElement.posY, newElement);
                newElement.drop();
                FlyingEffect tempHelper = newElement.helperEffect;
                if (tempHelper != null) {
                    tempHelper.finished = false;
                }
                if (newElement instanceof app.element.BabyElement) {
                    ((app.element2.BabyElement) newElement.overlayRenderer).playAnimation("idle", true);
                }
            }
        }
    }
}
