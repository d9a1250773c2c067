/*
 * Blows away a flying element. explode plays a sound and puts a Spine explode animation at the
 * cell centre on the stage. After half a second it moves the animation past the left or right
 * stage edge while scaling it up, then removes it. The board view clears the element's
 * helperEffect slot once the element's remove delay has passed.
 */
package app.context;

import actions.TimedAction;
import app.asset.GameAssets;
import app.board.GameBoardView;
import app.config.GameConfig;
import app.assets.GameSupport;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.SoundPlayer;

public final class FlyingEffect {
    public Animation<TextureRegion> flyAnimation;
    public Animation<TextureRegion> explodeAnimation;
    public float duration;
    public boolean finished;

    public Element board;
    public GameBoardView actor;

    public final void explode () {
        SoundPlayer.play("game/sound.flying.explode");
        Vector2 startPosition = actor.cellToStage(board.posX, board.posY);
        SpineActor spineActor = GameAssets.getInstance().animationCache.create("game/flying", 0.7f);
        spineActor.setAnimation("explode", true);
        // cellToStage gives the cell position, and adding 32.5 on each axis moves the animation to
        // the cell's centre.
        spineActor.setPosition(startPosition.x + 32.5f, startPosition.y + 32.5f);
        actor.getStage().addActor(spineActor);

        // Fly off to the nearer screen side; the middle column picks a side at random.
        Vector2 source = actor.cellToStage(board.posX, board.posY);
        // The target sits 100 units beyond a stage edge so the actor ends fully off-stage, and 100
        // to 400 units below the start height.
        Vector2 target = new Vector2();
        // On even rows, columns 0 to 4 go left, and column 5 goes left only when randomBoolean is
        // true; every other column goes right. For example, posX 5 on row 2 leaves either way with
        // equal odds.
        if (board.posY % 2 == 0) {
            if (board.posX <= 4 || (board.posX <= 5 && board.posX == 5 && MathUtils.randomBoolean()))
                target.set(-100f, source.y - MathUtils.random(100, 400));
            else
                target.set(GameConfig.stageWidth + 100f, source.y - MathUtils.random(100, 400));
        } else {
            // Odd rows have no random case: columns above 4 go right and the rest go left, so posX
            // 5 on row 3 always flies right.
            if (board.posX > 4)
                target.set(GameConfig.stageWidth + 100f, source.y - MathUtils.random(100, 400));
            else
                target.set(-100f, source.y - MathUtils.random(100, 400));
        }

        // pow2In starts slow and speeds up, so the actor accelerates toward the edge.
        TimedAction timedMoveAction = GameSupport.obtainTimedAction(target.x, target.y, 0.4f, false, 1, Interpolation.pow2In);
        // The move and the one-second scale to 1.5 run in parallel, and removeActor waits until
        // both have finished.
        spineActor.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.parallel(timedMoveAction, Actions.scaleTo(1.5f, 1.5f, 1)),
                Actions.removeActor()));
        actor.addAction(Actions.delay(board.getRemoveDelay(), Actions.run(new Runnable() {
            @Override
            public void run () {
                board.helperEffect = null;
            }
        })));
    }
}
