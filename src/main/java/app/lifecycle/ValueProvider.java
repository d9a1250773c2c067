/*
 * A single method that returns a String value on demand.
 */
package app.lifecycle;

public interface ValueProvider {
    String getValue();
}
