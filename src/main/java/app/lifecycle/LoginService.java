package app.lifecycle;

/**
 * The player's sign-in as the launcher provides it.
 */
public interface LoginService {
    boolean isReady();
}
