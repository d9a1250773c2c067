/*
 * When run, clears the active flag on the element's rotating effect; an element without a rotating
 * effect is left unchanged.
 */
package app.message;

import app.context.Element;
import app.context.FlyingElement;

public final class ClearFlagRunnable implements Runnable {
    public final Element element;

    @Override
    public final void run() {
        FlyingElement flying = element.rotatingEffect;
        if (flying != null) {
            flying.active = false;
        }
    }

    public ClearFlagRunnable(Element element) {
        this.element = element;
    }
}
