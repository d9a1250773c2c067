package auth;

import java.util.HashMap;

import com.fenvabex.entities.BoosterType;

import app.model2.SocializeUser;

/**
 * The local player as PlayerStore builds and saves it: the server user record plus the lives,
 * booster counts and settings kept on this device.
 */
public final class AuthSession {

    public SocializeUser user;

    public HashMap<BoosterType, Integer> boosterCounts;

    public int lives;

    public boolean initLives;

    public long lastPlayTime;

    public long lastLostLifeTime;

    public int comment;

    public String language;

    public int winCount;

    /** The player counts as registered once the server has given the user a positive id. */
    public boolean isReady() {
        return user != null && user.id != null && user.id > 0;
    }

    public boolean isLoggedIn() {
        return isReady();
    }

    public boolean isLogined() {
        return isReady();
    }
}
