/*
 * Pushes the local player's profile to the server through NetworkApi.updateUser, with no result
 * callback. Both methods do nothing unless the login service exists and reports that it is ready.
 * They read the user from the game state built by PlayerStore and copy only chosen fields into a
 * fresh SocializeUser, so every field they do not copy is left at its default in the update.
 */
package app.core;

import com.lorrolix.common.LorroLix;

import app.check.ReadyCheck;
import auth.AuthSession;
import app.http.NetworkApi;
import app.model2.SocializeUser;

public final class ProfileSync {

    public static void syncFullProfile() {
        if (LorroLix.loginService != null && ((ReadyCheck) LorroLix.loginService).isReady()) {
            PlayerStore store = PlayerStore.getInstance();
            AuthSession state = store.buildGameState();
            SocializeUser source = state.user;
            SocializeUser dest = new SocializeUser();
            dest.id = source.id;
            dest.passLevel = source.passLevel;
            dest.challengeLevel = source.challengeLevel;
            dest.coin = source.coin;
            dest.savingCoin = source.savingCoin;
            dest.star = source.star;
            dest.boosterInfo = source.boosterInfo;
            NetworkApi.updateUser(dest, null);
        }

    }

    public static void syncBasicProfile() {
        if (LorroLix.loginService != null && ((ReadyCheck) LorroLix.loginService).isReady()) {
            PlayerStore store = PlayerStore.getInstance();
            AuthSession state = store.buildGameState();
            SocializeUser source = state.user;
            SocializeUser dest = new SocializeUser();
            dest.id = source.id;
            // Only the id and this flag are filled in; every other field keeps its default.
            dest.beginnerPack = 1;
            NetworkApi.updateUser(dest, null);
        }

    }
}
