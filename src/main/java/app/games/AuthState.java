package app.games;

/**
 * Reordering these constants changes their ordinal values.
 */
public enum AuthState {
    UNINITIALIZED,
    AUTHENTICATING,
    AUTHENTICATED,
    AUTHENTICATION_FAILED
}
