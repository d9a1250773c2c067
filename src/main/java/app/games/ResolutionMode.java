/*
 * Enumerates three resolution modes: automatic, automatic pending explicit, and explicit.
 */
package app.games;

public enum ResolutionMode {
    AUTOMATIC,
    AUTOMATIC_PENDING_EXPLICIT,
    EXPLICIT
}
