/*
 * ResourceItem whose bindUI and refresh both throw NullPointerException. Because the base
 * constructor calls bindUI first, creating one throws.
 */
package app.items;

public final class PlaceholderItem extends ResourceItem {
  protected PlaceholderItem() {
    super(false);
  }

  @Override public void bindUI() {
    throw new NullPointerException();
  }
  @Override public void refresh() {
    throw  new NullPointerException();
  }
}
