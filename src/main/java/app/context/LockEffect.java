/*
 * Knocks a lock off an element. show places a 65-unit lock image at the cell on the stage at
 * double scale, flings it along a curve to a random side and removes it. After 0.1 s it clears the
 * element's sparkEffect slot.
 */
package app.context;

import actions.CurveMoveAction;
import app.asset.GameAssets;
import app.board.GameBoardView;
import app.assets.GameSupport;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.util.UiHelper;

public final class LockEffect {
    public TextureRegion region;
    public Element board;
    public GameBoardView actor;

    public final void show () {
        Actor lockedImage = GameAssets.getInstance().stringCache.createImage("element/lock");
        lockedImage.setSize(65, 65);
        // Centring the origin makes the scale of 2 grow the image around its middle instead of its
        // lower-left corner.
        UiHelper.centerOrigin(lockedImage);
        lockedImage.setScale(2);
        Vector2 playerPosition = actor.cellToStage(board.posX, board.posY);
        // No 32.5 offset is added here, so the image's corner sits on the position that
        // cellToStage returns.
        lockedImage.setPosition(playerPosition.x, playerPosition.y);
        actor.getStage().addActor(lockedImage);

        // The offset is 300 to 500 units sideways, flipped to the left half of the time.
        float hitX = MathUtils.random(300, 500);
        boolean side = MathUtils.randomBoolean();
        if (side)
            hitX = -hitX;

        // This is the start height plus 400, so a cell at y = 250 gives hitY = 650.
        float hitY = playerPosition.y - -200f + 200f;
        CurveMoveAction positionAction = GameSupport.obtainPositionAction(playerPosition.x + hitX, -200f, hitY, 2);
        // The image stays on the stage until the curve move finishes, and then removeActor drops
        // it.
        lockedImage.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true), positionAction, Actions.removeActor()));
        actor.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run () {
                board.sparkEffect = null;
            }
        })));
    }
}
