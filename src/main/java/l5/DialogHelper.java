package l5;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * The dialogs shown on the current screen, in the order they were shown; one leaves the list
 * once it is no longer on a stage.
 */
public final class DialogHelper {
    public static final Array<Actor> dialogs = new Array<>();

    private DialogHelper() {
    }

    public static void register(Actor dialog) {
        for (int i = dialogs.size - 1; i >= 0; i--) {
            if (dialogs.get(i).getStage() == null) {
                dialogs.removeIndex(i);
            }
        }
        dialogs.add(dialog);
    }
}
