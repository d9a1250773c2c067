package app.text2;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Renders a piece of text in the given style into a new Pixmap, one line high.
 */
public interface FreeListener {
    Pixmap renderText(String str, TextStyle textStyle);
}
