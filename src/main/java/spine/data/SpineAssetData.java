/*
 * SpineData subclass with no members of its own, inheriting atlas, file and skeleton fields.
 */
package spine.data;

public final class SpineAssetData extends SpineData {
}
