package provider;

/**
 * The source a CacheStore is built with.
 */
public interface MarkupFont {
}
