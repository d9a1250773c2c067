package com.fenvabex.frame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

/**
 * What the platform tells the game about its window: the safe-area insets in window pixels (x =
 * left, y = bottom, width = right, height = top) and the pixmap drawn over a notched screen.
 */
public interface VGameListener {
    Rectangle getSafeAreaInsets();

    Pixmap getIphoneXPixmap(String name);
}
