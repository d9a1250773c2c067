package app.board;

import app.context.Element;

/**
 * A lucky-pack bomb has landed on its free cell: it settles there with a body like the board's
 * own elements.
 */
public final class PlaceElementTask implements Runnable {
    public final Element element;

    public PlaceElementTask(Element element) {
        this.element = element;
    }

    @Override
    public final void run() {
        element.drop();
    }
}
