package androidx.activity;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Outlined label update of the game: the label shows the prefix and then the number.
 */
public final class LabelText {
    private LabelText() {
    }

    public static void showNumber(String prefix, int value, Label label) {
        label.setText(prefix + value);
    }
}
