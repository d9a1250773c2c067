/*
 * Status-bar item that shows the total of the three booster types. It loads the myBoosterItem
 * layout and keeps the base no-op addAmount and onAddClicked, so it only displays the count.
 */
package app.items;

import app.core.PlayerStore;
import app.util.UiLoader;
import com.fenvabex.entities.BoosterType;

/**
 * 道具Item
 */
public final class BoosterCountItem extends ResourceItem {
  public BoosterCountItem(boolean hasAddBtn) {
    super(hasAddBtn);
  }

  @Override public void bindUI() {
    UiLoader.load(this, "myBoosterItem");
  }

  /**
   * Adds the boosterA, boosterB and boosterC counts into count. For example, 2 + 0 + 5 puts 7 in
   * the label.
   */
  @Override public void refresh() {
    PlayerStore s = PlayerStore.getInstance();
    int boosterAmount = s.getBoosterCount(BoosterType.boosterA);
    boosterAmount += s.getBoosterCount(BoosterType.boosterB);
    count = boosterAmount + s.getBoosterCount(BoosterType.boosterC);
    countLabel.setText(count + "");
  }
}
