/*
 * Two-colour element that matches either of its colours and needs two hits to clear. The first hit
 * in checkSpecialState drops the colour the board just matched, and a later hit makes the
 * surviving colour active. explodeAndRemove and removeIfFlagged show a partner bonus for the
 * active colour before the superclass removal runs. A MagicElementActor overlay draws the element
 * from ten preloaded regions.
 */
package app.element;

import app.asset.GameAssets;
import app.board.GameBoardView;
import app.context.Element;
import app.element2.MagicElementActor;
import com.fenvabex.match3.core.enums.ElementType;
import msg.CellUtil;

public final class MultiColorElement extends Element {
    /**
     * Only values 2 and 1 change state in checkSpecialState, and the element counts as movable
     * once this is 1 or lower.
     */
    public int hitCount;
    /**
     * Set to null once matched, so isType then tests only the remaining colour.
     */
    public ElementType primaryColor;
    public ElementType secondaryColor;
    /**
     * Stays null until a final hit, or removal with one hit left, picks the surviving colour.
     */
    public ElementType activeColor;

    //
    // True if elementType is either the primary or secondary colour.
    //
    @Override
    public final boolean isType(ElementType elementType) {
        // A null colour never matches, so with both colours null this always returns false.
        if (this.primaryColor == null || this.primaryColor != elementType) {
            if (this.secondaryColor == null || this.secondaryColor != elementType) {
                return false;
            }
        }
        return true;
    }

    //
    // Another MultiColorElement matches if either of its colours
    // does; any other element is checked by its element type.
    //
    @Override
    public final boolean isSameType(Element target) {
        if (target instanceof MultiColorElement) {
            MultiColorElement multi = (MultiColorElement) target;
            // Example: this element is A/B and the target is B/C; the target's primary B is one of
            // ours, so the result is true.
            if (multi.primaryColor == null || !this.isType(multi.primaryColor)) {
                if (multi.secondaryColor == null || !this.isType(multi.secondaryColor)) {
                    return false;
                }
            }
            return true;
        }
        // For any other element, its current type is tested against both of this element's
        // colours.
        return this.isType(target.currentElementType());
    }

    //
    // Instantiates a MagicElementActor and wires up the eleA–eleE and
    // "2"-suffixed textures.
    //
    @Override
    public final void initOverlay() {
        MagicElementActor overlay = new MagicElementActor(this);
        overlay.element2 = this;
        GameAssets assets = GameAssets.getInstance();
        overlay.textureA = assets.stringCache.getRegion(ElementType.eleA.imageName);
        overlay.textureB = assets.stringCache.getRegion(ElementType.eleB.imageName);
        overlay.textureC = assets.stringCache.getRegion(ElementType.eleC.imageName);
        overlay.textureD = assets.stringCache.getRegion(ElementType.eleD.imageName);
        overlay.textureE = assets.stringCache.getRegion(ElementType.eleE.imageName);
        overlay.textureF = assets.stringCache.getRegion(CellUtil.concat(ElementType.eleA.imageName, "2"));
        overlay.textureG = assets.stringCache.getRegion(CellUtil.concat(ElementType.eleB.imageName, "2"));
        overlay.textureH = assets.stringCache.getRegion(CellUtil.concat(ElementType.eleC.imageName, "2"));
        overlay.textureI = assets.stringCache.getRegion(CellUtil.concat(ElementType.eleD.imageName, "2"));
        overlay.textureJ = assets.stringCache.getRegion(CellUtil.concat(ElementType.eleE.imageName, "2"));
        this.overlayRenderer = overlay;
    }


    @Override
    public final boolean isInvulnerable() {
        // Returns true only when no platform effect, shield, linked effect, pair link or overlay
        // effect is attached.
        return this.platformEffect == null && !this.hasShieldEffect() && !this.hasLinkedEffect() && this.pairLink == null && this.overlayEffect == null;
    }

    //
    // With one hit left, the remaining colour becomes the active
    // colour, which is shown before super.explodeAndRemove.
    //
    @Override
    public final void explodeAndRemove() {
        // Covers removal before the final hit set activeColor; the primary colour wins when both
        // remain.
        if (this.hitCount == 1) {
            this.activeColor = this.primaryColor != null ? this.primaryColor : this.secondaryColor;
        }
        // activeColor can still be null here when hitCount is not 1 and no final hit has set it.
        this.showPartnerBonus(this.activeColor);
        super.explodeAndRemove();
    }

    @Override
    public final void removeIfFlagged() {
        this.showPartnerBonus(this.activeColor);
        super.removeIfFlagged();
    }

    @Override
    public final boolean isMovable() {
        return this.hitCount <= 1;
    }

    //
    // The first hit drops the colour that was just matched; on the
    // last one, the remaining colour becomes the active colour.
    //
    @Override
    public final void checkSpecialState() {
        super.checkSpecialState();
        // Trace: for an A/B element where the board matched B, hitCount goes from 2 to 1 and
        // secondaryColor becomes null; the next hit sets activeColor to A.
        if (this.hitCount == 2) {
            this.hitCount = 1;
            ElementType cur = this.board.elementType;
            // If the matched type is neither colour, the count still drops but both colours are
            // kept.
            if (this.primaryColor == cur) {
                this.primaryColor = null;
            } else if (this.secondaryColor == cur) {
                this.secondaryColor = null;
            }
        } else if (this.hitCount == 1) {
            this.activeColor = this.primaryColor != null ? this.primaryColor : this.secondaryColor;
        }
    }

    public MultiColorElement(int x, int y, ElementType type, GameBoardView screen) {
        super(x, y, type, screen);
    }
}
