package app.element;

import app.context.BoardState;
import app.context.Element;
import app.board.GameBoardView;
import app.asset.GameAssets;
import app.element2.FanElement;
import app.ui.widgets.SpineActor;
import com.fenvabex.match3.core.enums.ElementType;
import app.config.GameConfig;
import app.util.SoundPlayer;

/**
 * Fan + Explode combo.
 * <p>
 * When it lands, adds the shared game/fanExplode Spine animation at the top-center
 * of the game area if the board does not have one yet.
 * The Element shows FanElement as overlay and plays "explode" in its explosion effect.
 */
public final class FanExplodeTile extends Element {

    /**
     * Y position of the fan Spine animation.
     */
    private static final float WALL_Y = 380f;

    /**
     * Value returned by {@link #getRemoveDelay()}.
     */
    private static final float WALL_HOLD_TIME = 1f;

    /**
     * FanElement is created here and cast back in playExplodeEffect, so the two must stay in step.
     */
    @Override
    public void initOverlay() {
        overlayRenderer = new FanElement(this);
    }

    @Override
    public void playBubbleSound() {
        SoundPlayer.play("game/sound.stone.explode");
    }

    @Override
    public float getRemoveDelay() {
        return WALL_HOLD_TIME;
    }

    @Override
    public void playExplodeEffect() {
        FanElement fan = (FanElement) this.overlayRenderer;
        fan.playAnimation("explode", false);
    }

    @Override
    public boolean hasSpecialEffect() {
        // True only when the tile has no platform effect, no pair link and no overlay effect.
        return this.platformEffect == null && this.pairLink == null && this.overlayEffect == null;
    }

    @Override
    public void checkSpecialState() {
        // The parent check runs first. The wall animation is shared by the board, so it is built
        // only while board.animationState is null.
        super.checkSpecialState();
        BoardState board = this.board;

        if (board.animationState == null) {
            SpineActor wallSpine = GameAssets.getInstance().animationCache.create("game/fanExplode", 1f);
            wallSpine.setAnimation("create", false);
            wallSpine.setAnimationWithCallback("idle", true, null);
            wallSpine.setPosition(GameConfig.stageWidth / 2f, WALL_Y);
            this.gameScreen.getStage().addActor(wallSpine);
            // Storing the actor on the board makes later landings skip creation, so several fan
            // tiles show one animation.
            board.animationState = wallSpine;
        }
    }

    public FanExplodeTile(int x, int y, ElementType type, GameBoardView gameScreen) {
        super(x, y, type, gameScreen);
    }
}
