/*
 * Status-bar item for coins. refresh copies the stored coin total into count and the label, and
 * addAmount writes a new total under "coins" and then refreshes. The add button opens the coin
 * purchase dialog on the current stage.
 */
package app.items;

import app.core.PlayerStore;
import app.dialog2.BuyCoinDialog;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.fenvabex.frame.BaseDialog;

/**
 * 金币item
 */
public final class CoinItem extends ResourceItem {

  public CoinItem(boolean hasAddBtn) {
    super(hasAddBtn);
  }

  @Override public void bindUI() {
    UiLoader.load(this, "myCoinItem");
  }

  /**
   * Adds to the stored total, so a negative amount subtracts. No bound is applied here.
   */
  @Override public void addAmount(int amount) {
    PlayerStore s = PlayerStore.getInstance();
    s.settings.putInt("coins", s.getCoins() + amount, true);
    refresh();
  }

  /**
   * The dialog gets closeCallback as it is at click time, so the owner can react when the purchase
   * dialog closes.
   */
  @Override public void onAddClicked() {
    SoundPlayer.play("common/sound.button.click");
    ((BaseDialog) new BuyCoinDialog().build(getStage())).setCloseCallback(closeCallback);
  }

  @Override public void refresh() {
    count = PlayerStore.getInstance().getCoins();
    countLabel.setText(count+"");
  }

  /**
   * Runs after the base lookup so that countLabel is already set. Without an add button the label
   * moves 15 units right.
   */
  @Override public void initUI() {
    super.initUI();
    if (!hasAddButton) countLabel.moveBy(15, 0);
  }
}
