/*
 * Implements a boss element that, when collected, advances the HUD's cleared counter, plays its
 * die sound and looping die animation, and flies off one side of the board while growing to 1.5
 * scale. Its cell is emptied immediately, and the board refresher hears of the removal only when
 * collect is called with fx.
 */
package app.element;

import app.assets.GameSupport;
import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.board.LevelHud;
import app.context.Element;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.ElementType;

public final class RotateBossElement extends Element {


    public RotateBossElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final int getCollectScoreValue() {
        // Fixed at 1, so every collect advances targetPair.clearedCount and refreshes the HUD.
        return 1;
    }

    @Override
    public final void initOverlay() {
        overlayRenderer = new app.element2.RotateBossElement(this);
    }

    @Override
    public final void collect(boolean fx) {
        // The target counter only advances when getCollectScoreValue is positive.
        if(getCollectScoreValue()>0){
            LevelHud ctx = gameScreen.gameContext.profile;
            ctx.targetPair.clearedCount++;
            ctx.refresh();
        }
        if(freezeEffect != null)
            destroyBody2();

        SoundPlayer.play("game/sound.rotateboss.die");
        addToStage();
        ((app.element2.RotateBossElement)overlayRenderer).playAnimation("die", true);

        float fx1 = 0.4F;
        Vector2 vec0 = new Vector2();
        // On even rows, columns up to 4 exit left, column 5 exits on a coin flip, and higher
        // columns exit right; on odd rows, columns above 4 exit right. The x targets are fixed at
        // -100 and 820 and y drops 150 to 250 units, so posY 1, posX 6 ends near (820, y-200).
        if(posY % 2 == 0){
            if((posX) <= 4 || ((posX) <= 5?(posX) == 5 && MathUtils.randomBoolean():false)){
                vec0.set(-100.0F, getY() - (float)MathUtils.random(150, 250));
            } else {
                vec0.set(820.0F, getY() - (float)MathUtils.random(150, 250));
            }
        } else {
            if((posX) > 4){
                vec0.set(820.0F, getY() - (float)MathUtils.random(150, 250));
            } else {
                vec0.set(-100.0F, getY() - (float)MathUtils.random(150, 250));
            }
        }

        Action move = GameSupport.obtainTimedAction(vec0.x, vec0.y, fx1, false, 1.5F, null);
        // After a 0.5 second pause, the move and the scale to 1.5 run together for 1.5 seconds,
        // then the actor detaches.
        addAction(Actions.sequence(Actions.delay(0.5F), Actions.parallel(move, Actions.scaleTo(1.5F, 1.5F, 1.5F)), Actions.removeActor()));
        board.setTile(posX, posY, null);
        if(fx) {
            Action remover = Actions.delay(0.1F, Actions.run(new Runnable() {
                @Override
                public void run() {
                    gameScreen.boardRefresher.onItemRemoved(RotateBossElement.this);
                }
            }));
            gameScreen.addAction(remover);
        }

    }


}
