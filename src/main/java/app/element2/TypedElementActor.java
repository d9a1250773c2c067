/*
 * Draws a basic element as a static image: each draw chooses one of five textures by the element's
 * type, stores it in region and then calls the inherited draw.
 */
package app.element2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fenvabex.match3.core.enums.ElementType;

import app.context.Element;

public final class TypedElementActor extends ElementSprite {
    public TextureRegion textureA;
    public TextureRegion textureB;
    public TextureRegion textureC;
    public TextureRegion textureD;
    public TextureRegion textureE;

    @Override // app.element2.ElementSprite
    public final void draw(Batch batch, float f) {
        TextureRegion texturefor;
        ElementType elementType = this.element.elementType;
        // eleA to eleE map to textureA to textureE; any other type sets region to null before
        // super.draw, and a null type throws NullPointerException in the switch.
        switch (elementType) {
            case eleA:
                texturefor = this.textureA;
                break;
            case eleB:
                texturefor = this.textureB;
                break;
            case eleC:
                texturefor = this.textureC;
                break;
            case eleD:
                texturefor = this.textureD;
                break;
            case eleE:
                texturefor = this.textureE;
                break;
            default:
                texturefor = null;
                break;
        }
        this.region = texturefor;
        super.draw(batch, f);
    }

    public TypedElementActor(Element element) {
        super(element);
    }
}
