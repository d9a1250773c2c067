/*
 * Uses its own overlay renderer and plays the horizontal explosion sound. Its one-shot effect
 * takes its x from the stage's horizontal centre and its y from the element's own origin.
 */
package app.element;

import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenvabex.match3.core.enums.ElementType;

public final class ColorBoosterElement extends Element {
    public ColorBoosterElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        overlayRenderer = new app.element2.BoosterColorElement(this);
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.horizontal.explode");
    }

    @Override
    public final void playExplodeEffect() {
        Vector2 vec = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
        Stage stage = gameScreen.getStage();
        // getStage is null while the board view is not on a stage, and then no effect is shown; on
        // a 720-wide stage the effect's x would be 360.
        if(stage != null) {
            androidx.media.OneShotEffects.playExplode("game/eleBoosterColor", stage.getWidth() / 2.0F, vec.y, gameScreen.getStage());
        }
    }
}
