package app.lifecycle;

/**
 * A platform service that takes part in the Android activity-result round trip.
 */
public interface ActivityResultHandler {
}
