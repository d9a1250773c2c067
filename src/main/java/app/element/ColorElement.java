/*
 * Implements a colour bubble whose colour is re-rolled from the level's element chances 0.2
 * seconds after release. Both removal paths, flagged removal and explodeAndRemove, call
 * showPartnerBonus with the current colour before delegating to the base class. The overlay gets
 * one texture per plain colour so it can draw whichever colour is current.
 */
package app.element;

import app.asset.GameAssets;
import app.board.GameBoardView;
import app.context.Element;
import app.level.elements.ElementFactory;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.enums.ElementType;

/**
 * Re-rolls its colour when released and feeds its colour's partner when it is removed or exploded.
 */
public final class ColorElement extends Element {

    public ColorElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final void initOverlay() {
        // Loads one region for each plain colour from eleA to eleE, because the overlay is built
        // once while elementType can change on every release.
        app.element2.TypedElementActor sprite = new app.element2.TypedElementActor(ColorElement.this);
        GameAssets assets = GameAssets.getInstance();
        sprite.textureA = assets.stringCache.getRegion(ElementType.eleA.imageName);
        assets = GameAssets.getInstance();
        sprite.textureB = assets.stringCache.getRegion(ElementType.eleB.imageName);
        assets = GameAssets.getInstance();
        sprite.textureC = assets.stringCache.getRegion(ElementType.eleC.imageName);
        assets = GameAssets.getInstance();
        sprite.textureD = assets.stringCache.getRegion(ElementType.eleD.imageName);
        assets = GameAssets.getInstance();
        sprite.textureE = assets.stringCache.getRegion(ElementType.eleE.imageName);
        overlayRenderer = sprite;
    }

    @Override
    public final void removeIfFlagged() {
        if(removeFlag) {
            // A cleared bubble of a partner's colour feeds that partner before the base removal.
            showPartnerBonus(elementType);
        }

        super.removeIfFlagged();
    }

    @Override
    public final boolean isInvulnerable() {
        // True only when no pairLink, shield, linked effect, blackholeTarget or overlayEffect is
        // attached.
        return pairLink == null && !hasShieldEffect() && !hasLinkedEffect() && blackholeTarget == null && overlayEffect == null;
    }

    @Override
    public final void onRelease() {
        // Any orbit effect ends at once. The delayed re-roll then takes ElementFactory's random
        // pick over the level's chance map.
        if(orbitEffect != null) {
            orbitEffect.duration = 0.0F;
            orbitEffect.finished = true;
        }

        addAction(Actions.delay(0.2F, Actions.run(new Runnable() {
            @Override
            public void run() {
                elementType = ElementFactory.pickRandomElementType(board.levelData.getElementChance());
            }
        })));
    }

    @Override
    public final void explodeAndRemove() {
        // A dropped bubble feeds its partner too, as in removeIfFlagged.
        ElementType type = elementType;
        showPartnerBonus(type);
        super.explodeAndRemove();
    }


}
