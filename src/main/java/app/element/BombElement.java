/*
 * Shows a bomb with an idle animation overlay, plays the bomb explosion sound, and places a
 * one-shot explosion effect at its origin on the stage.
 */
package app.element;

import app.asset.GameAssets;
import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.math.Vector2;
import com.fenvabex.match3.core.enums.ElementType;

public final class BombElement extends Element {
    public BombElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        // The idle animation is looked up by name in the assets' soundCache and attached to an
        // AnimationActor bound to this element, which then becomes the overlay.
        app.element2.AnimationActor sprite = new app.element2.AnimationActor(BombElement.this);
        GameAssets assets = GameAssets.getInstance();
        (sprite).animation = assets.soundCache.getAnimation("animation_element/eleBombIdle");
        overlayRenderer = sprite;
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.bomb.explode");
    }

    @Override
    public final void playExplodeEffect() {
        Vector2 vec = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
        androidx.media.OneShotEffects.playExplode("game/eleBomb", vec.x, vec.y, gameScreen.getStage());
    }


}
