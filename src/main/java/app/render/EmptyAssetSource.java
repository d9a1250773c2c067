/*
 * Empty implementation of provider.MarkupFont that adds no members of its own.
 */
package app.render;

public final class EmptyAssetSource implements provider.MarkupFont {
}
