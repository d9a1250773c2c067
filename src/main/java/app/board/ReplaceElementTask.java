package app.board;

import app.context.Element;

/**
 * A lucky-pack bomb has landed on the colour element it replaces: that element leaves the board
 * and the bomb settles in its cell.
 */
public final class ReplaceElementTask implements Runnable {
    public final Element element;
    public final Element replaced;

    public ReplaceElementTask(Element element, Element replaced) {
        this.element = element;
        this.replaced = replaced;
    }

    @Override
    public final void run() {
        replaced.destroyBody2();
        replaced.remove();
        element.drop();
    }
}
