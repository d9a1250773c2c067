/*
 * Keeps a frozen producer's looping idle Spine animation. explode plays the producer sound and
 * launches a fresh copy of that animation from the cell centre. The copy follows a curve to a
 * random side and is removed at the end. After the element's remove delay the element's
 * skeletonEffect slot is cleared.
 */
package app.context;

import actions.CurveMoveAction;
import app.asset.GameAssets;
import app.board.GameBoardView;
import app.assets.GameSupport;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.SoundPlayer;

public final class FrozenProducer {
    public final SpineActor producerAnimation;
    public Element board;
    public GameBoardView actor;

    public FrozenProducer () {
        producerAnimation = GameAssets.getInstance().animationCache.create("game/frozenProducer", 1);
        producerAnimation.setAnimation("idle", true);
    }

    public final void explode () {
        SoundPlayer.play("game/sound.producer.explode");
        // A new actor is created for the flight, so the field's idle actor is not moved.
        SpineActor producerAnimation = GameAssets.getInstance().animationCache.create("game/frozenProducer", 1);
        producerAnimation.setAnimation("idle", true);
        Vector2 startPosition = actor.cellToStage(board.posX, board.posY);
        producerAnimation.setPosition(startPosition.x + 32.5f, startPosition.y + 32.5f);
        actor.getStage().addActor(producerAnimation);

        // The sideways distance is 300 to 500 units, negated when randomBoolean is true.
        float hitX = MathUtils.random(300, 500);
        boolean side = MathUtils.randomBoolean();
        if (side)
            hitX = -hitX;

        // This comes to the start height plus 400, for example y = 0 gives hitY = 400.
        float hitY = startPosition.y - -200f + 200f;
        CurveMoveAction positionAction = GameSupport.obtainPositionAction(startPosition.x + hitX, -200f, hitY, 2);
        // The actor waits 0.2 s and becomes visible, then runs the curve and removes itself from
        // the stage.
        producerAnimation.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true), positionAction, Actions.removeActor()));
        // The delay comes from the element, so the slot is cleared in step with the element's own
        // removal timing.
        actor.addAction(Actions.delay(board.getRemoveDelay(), Actions.run(new Runnable() {
            @Override
            public void run () {
                board.skeletonEffect = null;
            }
        })));
    }
}
