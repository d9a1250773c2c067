/*
 * Game listener that returns safe-area insets from a field set by its owner and returns null for
 * every pixmap request.
 */
package app.game2;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VGameListener;

public final class SafeAreaListener implements VGameListener {
    public VGame game;
    public Rectangle safeAreaInsets;

    @Override
    public Pixmap getIphoneXPixmap(String str) {
        return null;
    }

    @Override
    public Rectangle getSafeAreaInsets() {
        return this.safeAreaInsets;
    }
}
