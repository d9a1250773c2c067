/*
 * Implements a baby bubble that, once released, becomes a random plain colour and, once cleared,
 * flies off the board instead of simply vanishing. onRelease rolls a baby type from the level's
 * element chances. convertToElement maps that type to its plain colour in eleType, and
 * currentElementType reports eleType. collect and removeIfFlagged both lift the actor off its cell
 * and animate it away. collect also releases several attached effects before it empties the cell.
 */
package app.element;

import app.assets.GameSupport;
import app.util.SoundPlayer;
import app.board.GameBoardView;
import app.config.GameConfig;
import app.context.CoveringProducer;
import app.context.Element;
import app.context.FrozenProducer;
import app.context.SwitchElement;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.match3.core.enums.ElementType;

import java.util.Map;

public final class BabyElement extends Element {
    /**
     * Stays null until convertToElement maps a baby type, and keeps its old value when elementType
     * is not babyA to babyE.
     */
    public ElementType eleType;


    public BabyElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void startFlying() {
        SoundPlayer.play("game/sound.baby.fly");
        // The element joins the board's clearQueue, then drifts by a random offset of -50 to 50
        // units on each axis over one second, for example (30, -12).
        board.clearQueue.add(this);
        app.element2.BabyElement sprite = (app.element2.BabyElement) overlayRenderer;
        (sprite).playAnimation("fly", true);
        float moveX = (float) MathUtils.random(-50, 50);
        float moveY = (float) MathUtils.random(-50, 50);
        addAction(Actions.sequence(Actions.moveBy(moveX, moveY, 1.0F)));
    }

    @Override
    public final int getCollectScoreValue() {
        // Collecting a baby adds nothing to the collect score.
        return 0;
    }

    @Override
    public final int getScoreValue() {
        // Scores 1 unless the baby is still unexploded and has an attachment; an unexploded baby
        // with a pairLink scores 0, and the same baby scores 1 once exploded is set.
        return !exploded && (pairLink != null || comboEffect != null || hasShieldEffect() || hasLinkedEffect()) ? 0 : 1;
    }

    @Override
    public final ElementType currentElementType() {
        return eleType;
    }

    @Override
    public final void initOverlay() {
        overlayRenderer = new app.element2.BabyElement(this);
    }

    @Override
    public final void playBubbleSound() {
        SoundPlayer.play("game/sound.baby.explode");
    }

    @Override
    public final void playExplodeEffect() {
        app.element2.BabyElement sprite = (app.element2.BabyElement) overlayRenderer;
        (sprite).playAnimation("explode", false);
    }

    public final ElementType randomBabyType() {
        // A key counts only when it maps to a non-null value, so with chances for A and C the pick
        // is babyA or babyC at equal odds, whatever the chance values are. With no matching key,
        // Array.random returns null.
        Map chances = board.levelData.getElementChance();
        Array pickList = new Array();
        if(chances.get("A") != null) {
            pickList.add(ElementType.babyA);
        }

        if(chances.get("B") != null) {
            pickList.add(ElementType.babyB);
        }

        if(chances.get("C") != null) {
            pickList.add(ElementType.babyC);
        }

        if(chances.get("D") != null) {
            pickList.add(ElementType.babyD);
        }

        if(chances.get("E") != null) {
            pickList.add(ElementType.babyE);
        }

        ElementType result = (ElementType)pickList.random();
        return result;
    }

    /**
     * Maps babyA..babyE onto eleA..eleE; any other type, including a null pick, leaves eleType
     * unchanged.
     */
    public final void convertToElement() {
        ElementType type = this.elementType;
        if(type == ElementType.babyA) {
            eleType = ElementType.eleA;
        } else if(type == ElementType.babyB) {
            eleType = ElementType.eleB;
        } else if(type == ElementType.babyC) {
            eleType = ElementType.eleC;
        } else if(type == ElementType.babyD) {
            eleType = ElementType.eleD;
        } else if(type == ElementType.babyE) {
            eleType = ElementType.eleE;
        }
    }

    @Override
    public final void removeIfFlagged() {
        if(removeFlag) {
            destroyBody2();
            // The stage position is read before the actor is moved into the profile layer and is
            // converted into that layer's space, so the actor keeps its screen spot after addActor
            // changes its parent.
            Vector2 vec0 = localToStageCoordinates(new Vector2());
            GameBoardView game = gameScreen;
            vec0 = game.gameContext.profile.stageToLocalCoordinates(vec0);
            game.gameContext.profile.addActor(this);
            setPosition(vec0.x, vec0.y);
            setTouchable(Touchable.disabled);
            vec0 = new Vector2();
            // On even rows, columns up to 4 exit left, column 5 exits left or right on a coin
            // flip, and higher columns exit right; on odd rows, columns above 4 exit right. The
            // target lies 100 units past the stage edge and 150 to 300 units lower, so posY 2,
            // posX 5 may end near (-100, y-220).
            if(posY % 2 == 0) {
                if((posX) <= 4 || ((posX) <= 5?(posX) == 5 && MathUtils.randomBoolean():false)) {
                    vec0.set(-100.0F, getY() - (float)MathUtils.random(150, 300));
                } else {
                    vec0.set(GameConfig.stageWidth + 100.0F, getY() - (float)MathUtils.random(150, 300));
                }
            } else if(posX > 4) {
                vec0.set(GameConfig.stageWidth + 100.0F, getY() - (float)MathUtils.random(150, 300));
            } else {
                vec0.set(-100.0F, getY() - (float)MathUtils.random(150, 300));
            }

            float fx = 0.4F;
            Action move = GameSupport.obtainTimedAction(vec0.x, vec0.y, fx, false, 1.5F, null);
            // Waits half a second, runs the 1.5 second timed move, then detaches the actor.
            addAction(Actions.sequence(Actions.delay(0.5F), move, Actions.removeActor()));
        }

    }

    @Override
    public final boolean isInvulnerable() {
        return pairLink == null && !hasShieldEffect() && !hasLinkedEffect() && blackholeTarget == null && overlayEffect == null;
    }

    @Override
    public final void onRelease() {
        if(orbitEffect != null) {
            orbitEffect.duration = 0.0F;
            orbitEffect.finished = true;
        }

        // After 0.2 seconds the code picks a baby type, stores its plain colour, applies the
        // skeleton skin named by that colour's code, and resets the skeleton to its setup pose so
        // the skin shows.
        addAction(Actions.delay(0.2F, Actions.run(new Runnable() {
            @Override
            public void run() {
                elementType = randomBabyType();
                convertToElement();
                app.element2.BabyElement sprite = (app.element2.BabyElement) overlayRenderer;
                String code = ((BabyElement) sprite.element).eleType.code;
                sprite.skeletonAsset.setSkin(code);
                sprite.skeletonAsset.setToSetupPose();
            }
        })));
    }

    @Override
    public final void collect(boolean fx) {
        if(freezeEffect != null) {
            destroyBody2();
        }

        // The actor is reparented and its drift starts before the pair, combo, platform, shield,
        // skeleton and aura effects are released.
        addToStage();
        startFlying();
        if(pairLink != null) {
            unlinkPair();
        }

        if(comboEffect != null) {
            comboEffect.explode();
        }

        if(platformEffect != null) {
            platformEffect.explode();
        }

        SwitchElement switcher = shieldEffect;
        if(switcher != null && switcher.animating) {
            switcher.clearTile();
        }

        FrozenProducer freeze = skeletonEffect;
        if(freeze != null) {
            freeze.explode();
        }

        CoveringProducer covering = auraEffect;
        if(covering != null) {
            covering.explode();
        }

        // The cell is always emptied; the refresher learns of the removal only when fx is true,
        // 0.1 seconds later, through the board view's action queue.
        board.setTile(posX, posY, null);
        if(fx) {
            Action remover = Actions.delay(0.1F, Actions.run(new Runnable() {
                @Override
                public void run() {
                    gameScreen.boardRefresher.onItemRemoved(BabyElement.this);
                }
            }));
            gameScreen.addAction(remover);
        }

    }


}
