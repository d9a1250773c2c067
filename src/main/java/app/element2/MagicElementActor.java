/*
 * Draws a multi-color element whose look depends on its hit count. Each draw picks a main texture
 * for a color through getTextureFor and, at two hits, an overlay for the secondary color, then
 * draws the main texture and, when present, the overlay at the actor's transform. Any hitCount
 * other than 1 or 2 leaves mainTexture and overlayTexture as an earlier draw set them.
 */
package app.element2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenvabex.match3.core.enums.ElementType;

import app.context.Element;
import app.element.MultiColorElement;

public final class MagicElementActor extends ElementSprite {
    public MultiColorElement element2;
    public TextureRegion mainTexture;
    public TextureRegion overlayTexture;
    public TextureRegion textureA;
    public TextureRegion textureB;
    public TextureRegion textureC;
    public TextureRegion textureD;
    public TextureRegion textureE;
    public TextureRegion textureF;
    public TextureRegion textureG;
    public TextureRegion textureH;
    public TextureRegion textureI;
    public TextureRegion textureJ;

    @Override // app.element2.ElementSprite
    public final void draw(Batch batch, float f) {
        TextureRegion textureRegion;
        MultiColorElement multiColorElement = this.element2;
        // At one hit the secondary color, when set, replaces the primary: primary eleA with
        // secondary eleC shows textureC, and the overlay is cleared.
        if (multiColorElement.hitCount == 1) {
            ElementType elementType = multiColorElement.primaryColor;
            ElementType elementType2 = multiColorElement.secondaryColor;
            if (elementType2 != null) {
                elementType = elementType2;
            }
            this.mainTexture = getTextureFor(elementType);
            this.overlayTexture = null;
        } else if (multiColorElement.hitCount == 2) {
            this.mainTexture = getTextureFor(multiColorElement.primaryColor);
            ElementType elementType3 = this.element2.secondaryColor;
            switch (elementType3) {
                case eleA:
                    textureRegion = this.textureF;
                    break;
                case eleB:
                    textureRegion = this.textureG;
                    break;
                case eleC:
                    textureRegion = this.textureH;
                    break;
                case eleD:
                    textureRegion = this.textureI;
                    break;
                case eleE:
                    textureRegion = this.textureJ;
                    break;
                default:
                    textureRegion = null;
                    break;
            }
            this.overlayTexture = textureRegion;
        }
        TextureRegion textureRegion2 = this.mainTexture;
        Actor actor = this.element;
        // Base and overlay share the same fixed 65 by 65 size and transform, so the overlay sits
        // exactly on top.
        batch.draw(textureRegion2, actor.getX(), actor.getY(), actor.getOriginX(), actor.getOriginY(), 65.0f, 65.0f, actor.getScaleX(), actor.getScaleY(), actor.getRotation());
        TextureRegion textureRegion3 = this.overlayTexture;
        if (textureRegion3 != null) {
            batch.draw(textureRegion3, actor.getX(), actor.getY(), actor.getOriginX(), actor.getOriginY(), 65.0f, 65.0f, actor.getScaleX(), actor.getScaleY(), actor.getRotation());
        }
    }

    /**
     * Maps eleA to eleE onto textureA to textureE; any other type returns null, and a null type
     * throws NullPointerException in the switch.
     */
    public final TextureRegion getTextureFor(ElementType elementType) {
        TextureRegion textureRegion;
        switch (elementType) {
            case eleA:
                return this.textureA;
            case eleB:
                return this.textureB;
            case eleC:
                textureRegion = this.textureC;
                break;
            case eleD:
                textureRegion = this.textureD;
                break;
            case eleE:
                textureRegion = this.textureE;
                break;
            default:
                return null;
        }
        return textureRegion;
    }

    public MagicElementActor(Element element) {
        super(element);
    }
}
