/*
 * Handles touch input in one of two modes, set by the constructor used. Mode 0 tints an
 * ImageLabelButton's image and label while pressed: it saves their colors on touch down and
 * restores them on touch up through InputListener's normal dispatch. Mode 1 replaces that dispatch
 * in handle. It maps the event point into each actor of a list in turn and passes the first one
 * hit to ActorSelector.selectActor.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;

import app.guide.ActorSelector;

/**
 * Mode 0 gives an ImageLabelButton its pressed look; mode 1 forwards hits on
 * the listed actors to an ActorSelector.
 */
public final class TouchListener extends InputListener {
    public final int mode;
    public final Object owner;
    public final Object target;
    public final Object extra;

    /**
     * Leaves target null, so touches on the button use the gray tint.
     */
    public TouchListener(ImageLabelButton button, BaseDrawable defaultDrawable) {
        this.mode = 0;
        this.owner = button;
        this.target = null;
        this.extra = defaultDrawable;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        switch (mode) {
            case 0: {
                ImageLabelButton button1 = (ImageLabelButton) this.owner;

                if(this.target != null) {
                    button1.image.setDrawable((Drawable) this.target);
                }else {
                    button1.savedImageColor.set(button1.image.getColor());
                    button1.savedLabelColor.set(button1.label.getColor());
                    // Multiplying by light gray darkens each channel by the same factor, so a
                    // white image and label turn the same gray while a colored one keeps its hue.
                    button1.image.getColor().mul(Color.LIGHT_GRAY);
                    button1.label.getColor().mul(Color.LIGHT_GRAY);
                }
                // Returning true makes the stage send the matching touchUp to this listener, which
                // is where the colors are put back.
                return true;
            }
            default:
                return super.touchDown(event, x, y, pointer, button);
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        switch (mode) {
            case 0: {
                Drawable pressedDrawable = (Drawable) this.target;
                ImageLabelButton imageLabelButton = (ImageLabelButton)this.owner;

                if(pressedDrawable != null) {
                    imageLabelButton.image.setDrawable((Drawable) this.extra);
                }else {
                    // Both colors come back from the snapshots, so any color change made to the
                    // button during the press is overwritten.
                    imageLabelButton.image.setColor(imageLabelButton.savedImageColor);
                    imageLabelButton.label.getColor().set(imageLabelButton.savedLabelColor);
                    super.touchUp(event, x, y, pointer, button);
                }
                return;
            }
            default:
                super.touchUp(event, x, y, pointer, button);
                return;
        }
    }

    /**
     * The actors in extra are tried in list order, so an earlier actor wins when several overlap
     * the point.
     */
    public TouchListener(ActorSelector owner, Actor target,ArrayList<Actor> extra) {
        this.mode = 1;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public boolean handle(Event event) {
        switch (mode) {
            case 1: {
                if (!(event instanceof InputEvent))
                    return false;
                InputEvent inputEvent = (InputEvent) event;
                Actor listenerActor = inputEvent.getListenerActor();
                ActorSelector actorSelector = (ActorSelector) this.owner;

                Actor subActor = null;
                // Converts the event's stage point into the listener actor's local space and keeps
                // it in locals, because tmpCoords is reused for every candidate below.
                inputEvent.toCoordinates(listenerActor, actorSelector.tmpCoords);
                float stageX = actorSelector.tmpCoords.x;
                float stageY = actorSelector.tmpCoords.y;

                for(Actor target : (ArrayList<Actor>)this.extra){
                    Vector2 tmp = actorSelector.tmpCoords.set(stageX, stageY);
                    ((Actor) this.target).localToStageCoordinates(tmp);
                    target.stageToLocalCoordinates(actorSelector.tmpCoords);
                    Actor hitActor = target.hit(actorSelector.tmpCoords.x, actorSelector.tmpCoords.y, true);
                    if(hitActor != null){
                        subActor = target;
                        break;
                    }
                }

                if(subActor != null) ActorSelector.selectActor(actorSelector,inputEvent,subActor);
                // Every input event is reported as handled, even when nothing is hit, and mode 1
                // never reaches touchDown or touchUp.
                return true;
            }
            default:
                return super.handle(event);
        }
    }
}
