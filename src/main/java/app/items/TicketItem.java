/*
 * Status-bar item for tickets. refresh copies the stored ticket total into count and the label,
 * and addAmount stores the new total under "ticket" and then redraws.
 */
package app.items;

import app.core.PlayerStore;
import app.util.UiLoader;

/**
 * 票券Item
 */
public final class TicketItem extends ResourceItem {
  public TicketItem(boolean hasAddBtn) {
    super(hasAddBtn);
  }

  @Override public void bindUI() {
    UiLoader.load(this, "myTicketIItem");
  }

  /**
   * The amount is added without bounds, so a negative value lowers the stored total.
   */
  @Override public void addAmount(int amount) {
    PlayerStore s = PlayerStore.getInstance();
    s.settings.putInt("ticket", s.getTicket() + amount, true);
    refresh();
  }

  @Override public void refresh() {
    count = PlayerStore.getInstance().getTicket();
    countLabel.setText(count+"");
  }
}
