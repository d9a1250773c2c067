package app.lifecycle;

/**
 * A platform service the launcher hands to LorroLix; the game asks nothing of it but that it is there.
 */
public interface PlatformService {
}
