/*
 * Implements a counter element whose magicInfo type, incr1 or decr1, decides what happens on
 * removal. A flagged removal registers the element once in the board's boosterTiles with user
 * object 1 or -1. It then sends a 65-unit bubble image from its cell to a HUD target, and the
 * wrapped callback plays the matching sound and notifies the board refresher only when the bubble
 * arrives. An unflagged removal notifies the refresher at once.
 */
package app.element;

import app.asset.GameAssets;
import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.context.BoardState;
import app.context.Element;
import app.element2.MagicElementSprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import match3.magic.TypedMagic;

public final class MagicCounterElement extends Element {
    /**
     * Must be set before removal or a bubble sound, since notifyRemoved and playBubbleSound read
     * its type without a null check.
     */
    public TypedMagic magicInfo;

    public MagicCounterElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        MagicElementSprite sprite = new MagicElementSprite(this);
        sprite.magicSource = MagicCounterElement.this;
        GameAssets assets = GameAssets.getInstance();
        sprite.incrRegion = assets.stringCache.getRegion("element/eleIncr1");
        assets = GameAssets.getInstance();
        sprite.normalRegion = assets.stringCache.getRegion("element/eleDecr1");
        overlayRenderer = sprite;
    }

    @Override
    public final void notifyRemoved() {
        if(removeFlag) {
            MagicType type = magicInfo.type;
            final BoardState context = board;
            if(type == MagicType.incr1) {
                // The contains check keeps the element listed once even if notifyRemoved runs
                // again; the user object stores 1 for this type.
                if(!context.boosterTiles.contains(this)) {
                    setUserObject(1);
                    context.boosterTiles.add(this);
                }
                final Runnable cb = new Runnable() {

                    @Override
                    public final void run() {
                        gameScreen.boardRefresher.onItemRemoved(MagicCounterElement.this);
                    }
                };
                Actor bubble = GameAssets.getInstance().stringCache.createImage("element/eleWhite");
                bubble.setSize(65.0F, 65.0F);
                // The white bubble is placed by its bottom-left corner at cellToStage, whereas the
                // decr path centres the black bubble on the cell.
                Vector2 vec = gameScreen.cellToStage(posX, posY);
                bubble.setPosition(vec.x, vec.y);
                gameScreen.getStage().addActor(bubble);
                vec = gameScreen.gameContext.effectLayer.getLauncherCenter();
                // After 0.2 seconds the bubble moves for 0.4 seconds, accelerating with pow2In,
                // until its centre (align 1) reaches the launcher centre. The callback then fires
                // about 0.6 seconds after removal, and the bubble is detached.
                bubble.addAction(Actions.sequence(Actions.delay(0.2F), Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F), Actions.moveToAligned(vec.x, vec.y, 1, 0.4F, Interpolation.pow2In)), Actions.run(new IncrBubbleCallback(cb)), Actions.removeActor()));

            } else if(type == MagicType.decr1) {
                if(!context.boosterTiles.contains(this)) {
                    // Registers the element once, as incr1 does, but with user object -1.
                    setUserObject(-1);
                    context.boosterTiles.add(this);
                }

                final Runnable cb = new Runnable() {

                    @Override
                    public final void run() {
                        gameScreen.boardRefresher.onItemRemoved(MagicCounterElement.this);
                    }
                };
                Actor bubble = GameAssets.getInstance().stringCache.createImage("element/eleBlack");
                bubble.setSize(65.0F, 65.0F);
                Vector2 vec = gameScreen.cellCenterToStage(posX, posY);
                bubble.setPosition(vec.x, vec.y, 1);
                Stage stage = gameScreen.getStage();
                stage.addActor(bubble);
                // Fly to the center of the target widget
                Actor widget = gameScreen.gameContext.effectLayer.ui.titleLabel;
                // The target is the label's centre converted to stage coordinates, which matches
                // the stage the bubble was added to.
                vec = widget.localToStageCoordinates(new Vector2(widget.getWidth() / 2.0F, widget.getHeight() / 2.0F));
                bubble.addAction(Actions.sequence(Actions.delay(0.2F), Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F), Actions.moveToAligned(vec.x, vec.y, 1, 0.4F, Interpolation.pow2In)), Actions.run(new DecrBubbleCallback(cb)), Actions.removeActor()));
            }
        } else {
            // Without the removal flag no bubble is shown and the refresher is notified
            // immediately.
            gameScreen.boardRefresher.onItemRemoved(this);
        }
    }

    @Override
    public final void playBubbleSound() {
        // Only incr1 and decr1 have sounds; other types stay silent.
        MagicType type = magicInfo.type;
        if(type == MagicType.incr1) {
            SoundPlayer.play("game/sound.incr.explode");
        } else if(type == MagicType.decr1) {
            SoundPlayer.play("game/sound.decr.explode");
        }
    }
}
