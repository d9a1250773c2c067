/*
 * Reports readiness by asking the shared player store for a freshly built game state.
 */
package app.check;

import app.core.PlayerStore;
import app.lifecycle.LoginService;

public final class ReadyCheck implements LoginService {

    @Override
    public final boolean isReady () {
        return PlayerStore.getInstance().buildGameState().isReady();
    }
}
