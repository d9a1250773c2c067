/*
 * Runnable that switches the game to the level screen through the shared game holder.
 */
package app.dialog;

import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.LevelScreen;

public final class LevelScreenNavigator implements Runnable {
    @Override
    public void run() {
        GameHolder.get().goScreen(LevelScreen.class);
    }
}
