package app.assets;

/**
 * The overlay over the game view that a launcher hands to GameSupport.instance.
 */
public interface MatchFinder {
}
