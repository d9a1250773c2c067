package p3;

/**
 * The screen that plays a PK game, as its model holds it.
 */
public interface PKGameScreen {
}
