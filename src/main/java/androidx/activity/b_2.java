package androidx.activity;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Outlined label update of the game (merged by R8 under this name).
 */
public final class b_2 {
    private b_2() {
    }

    public static void k(String prefix, int value, Label label) {
        label.setText(prefix + value);
    }
}
