/*
 * Named TypeVisitor with empty bodies for the two required hooks and a fixed RGBA tint at full
 * alpha; it adds no other behaviour.
 */
package app.spine.attachments;

import com.badlogic.gdx.graphics.Color;

import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public final class YellowAttachment extends TypeVisitor {
    public final Color tint = new Color(0.9451f, 0.9451f, 0.0f, 1f);

    public YellowAttachment(String name) {
        super(name);
    }

    @Override
    public void visitTypeVariable(TypeVariable type) {
    }

    @Override
    public void visitWildcardType(WildcardType type) {
    }
}
