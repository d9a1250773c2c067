/*
 * Stone element that plays the stone explode sound and, when it explodes, adds a stoneExplode
 * particle emitter to its parent at its centre.
 */
package app.element;

import app.asset.GameAssets;
import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.Element;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.match3.core.enums.ElementType;

public final class StoneElement extends Element {
    //
    // Plays "game/sound.stone.explode".
    //
    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.stone.explode");
    }

    //
    // Attaches a stoneExplode particle effect at the element's center.
    //
    @Override
    public final void playExplodeEffect() {
        GameAssets assets = GameAssets.getInstance();
        Actor emitter = assets.particleCache.obtain("stoneExplode", 1.0f);
        // Alignment 1 is Align.center, so the emitter sits at the element's centre in its parent's
        // coordinates.
        emitter.setPosition(this.getX(1), this.getY(1));
        Group parent = this.getParent();
        // Without a parent the emitter is obtained but never added to the scene.
        if (parent != null) {
            parent.addActor(emitter);
        }
    }

    public StoneElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
