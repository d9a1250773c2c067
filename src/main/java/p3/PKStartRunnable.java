package p3;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Starts a PK game: its board takes touches.
 */
public final class PKStartRunnable implements Runnable {
    public final PKGameView view;

    public PKStartRunnable(PKGameView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.board.setTouchable(Touchable.childrenOnly);
    }
}
