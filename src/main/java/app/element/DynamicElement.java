/*
 * Represents an element that switches between an open and a closed look, drawn by an
 * ElementAnimationActor that is also kept in dynamicAnim. currentElementType reports typeOverride
 * when it is set and falls back to elementType otherwise.
 */
package app.element;

import app.asset.GameAssets;
import app.board.GameBoardView;
import app.context.Element;
import com.fenvabex.match3.core.enums.ElementType;

public final class DynamicElement extends Element {
    /**
     * When non-null, replaces elementType in currentElementType; null means the element reports
     * its own type.
     */
    public ElementType typeOverride;
    public app.element2.ElementAnimationActor dynamicAnim;
    public boolean closed;
    public boolean opened;

    public DynamicElement(int posX, int posY, ElementType elementType, GameBoardView gameScreen) {
        super(posX, posY, elementType, gameScreen);
    }

    @Override
    public final ElementType currentElementType() {
        return typeOverride == null ?elementType: typeOverride;
    }

    @Override
    public final void initOverlay() {
        app.element2.ElementAnimationActor dynamicActor = new app.element2.ElementAnimationActor(this);
        app.element2.ElementAnimationActor sprite = dynamicActor;
        // Texture A is the open image and texture B the closed one, while animationB holds the
        // open animation and animationA the close animation; keep these pairings aligned when
        // changing either.
        dynamicActor.elementData = this;
        GameAssets assets = GameAssets.getInstance();
        sprite.textureA = assets.stringCache.getRegion("element/dynamicOpen");
        assets = GameAssets.getInstance();
        sprite.textureB = assets.stringCache.getRegion("element/dynamicClose");
        assets = GameAssets.getInstance();
        sprite.animationB = assets.soundCache.getAnimation("animation_element/dynamicOpen");
        assets = GameAssets.getInstance();
        sprite.animationA = assets.soundCache.getAnimation("animation_element/dynamicClose");
        overlayRenderer = dynamicActor;
        dynamicAnim = sprite;

    }

    @Override
    public final boolean isInvulnerable() {
        return pairLink == null && !hasShieldEffect() && !hasLinkedEffect() && blackholeTarget == null && overlayEffect == null;
    }


}
