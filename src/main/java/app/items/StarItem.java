/*
 * Status-bar item for stars. refresh copies the stored star total into count and the label, and
 * addAmount writes the new total under "stars" and then redraws.
 */
package app.items;

import app.core.PlayerStore;
import app.util.UiLoader;

/**
 * 星星Item
 */
public final class StarItem extends ResourceItem {
  public StarItem(boolean hasAddBtn) {
    super(hasAddBtn);
  }

  @Override public void bindUI() {
    UiLoader.load(this, "myStarItem");
  }

  /**
   * The amount is added without bounds, so a negative value lowers the stored total.
   */
  @Override public void addAmount(int amount) {
    PlayerStore s = PlayerStore.getInstance();
    s.settings.putInt("stars", s.getStars() + amount, true);
    refresh();
  }

  @Override public void refresh() {
    count = PlayerStore.getInstance().getStars();
    countLabel.setText(count+"");
  }
}
