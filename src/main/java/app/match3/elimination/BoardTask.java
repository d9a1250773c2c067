package app.match3.elimination;

/**
 * Work a board runs when its current animation is over.
 */
public interface BoardTask {
    void run();
}
