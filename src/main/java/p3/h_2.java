package p3;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Starts a PK game: its board takes touches.
 */
public final class h_2 implements Runnable {
    public final PKGameView view;

    public h_2(PKGameView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.board.setTouchable(Touchable.childrenOnly);
    }
}
