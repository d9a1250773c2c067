/*
 * Status-bar item for lives that gives back one life for every 15 minutes since the stored
 * lastLostLifeTime. act runs each frame: it credits lives once the interval has passed, clears an
 * unlimited-lives period once it has ended, and updates the countdown label. refresh reloads
 * count, lastLostLifeTime and unlimitedExpireTime from PlayerStore and switches between three
 * displays: unlimited, full and regenerating. Every path that changes storage then calls refresh
 * so that the fields match the stored values.
 */
package app.items;

import app.core.PlayerStore;
import app.dialog2.BuyHeartDialog;
import app.prefs.PrefStore;
import app.config.GameConfig;
import app.tasks.TimeFormat;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 体力item
 */
public final class LifeItem extends ResourceItem {
  public Label timeLabel;
  public Actor unlimitedLabel;
  public Label fullLabel;

  /**
   * Copies of stored values, set only by refresh (unlimitedExpireTime is also set to zero in act).
   * act reads these copies instead of querying storage every frame.
   */
  public long lastLostLifeTime;
  public long unlimitedExpireTime;

  public LifeItem(boolean hasAddButton) {
    super(hasAddButton);
  }

  @Override public void act(float delta) {
    long timeEclipsed = System.currentTimeMillis() - lastLostLifeTime;
    // 每15分钟恢复一点体力
    long timeNeeded = 900000L;
    // Negative once 15 minutes (900000 ms) have passed since the last stored loss.
    long timeLeft = timeNeeded - timeEclipsed;
    if (timeLeft <= 0) {
      PlayerStore storeManager = PlayerStore.getInstance();
      PrefStore preference = storeManager.settings;
      boolean flag = preference.getBoolean("initLives", false);
      // On the first run, lives are filled to maxLives. The next frame takes the else branch
      // because initLives is now true.
      if (!flag) {
        preference.putBoolean("initLives", true, false);
        preference.putInt("lives", GameConfig.maxLives, true);
      } else {
        long lastTime = preference.getLong("lastLostLifeTime");
        // Counts whole 15-minute steps. For example, 40 minutes gives 2400000 / 900000 = 2, so 3
        // lives become 5, capped at maxLives. The timer then restarts from now, and the extra 10
        // minutes are not carried over.
        int lifeAdded = (int) ((System.currentTimeMillis() - lastTime) / timeNeeded);
        int lifeCount = storeManager.getLives() + lifeAdded;
        if (lifeCount > GameConfig.maxLives) {
          lifeCount = GameConfig.maxLives;
        }
        preference.putLong(true, "lastLostLifeTime", System.currentTimeMillis());
        preference.putInt("lives", lifeCount, true);
      }
      refresh();
    }

    // When an unlimited period has ended, the stored expiry and the field are both set to 0 and
    // the display is rebuilt, which brings back the count label.
    if (unlimitedExpireTime > 0) {
      if (unlimitedExpireTime - System.currentTimeMillis() <= 0) {
        PlayerStore.getInstance().settings.putLong(true, "unlimitedLifeExpireTime", 0L);
        unlimitedExpireTime = 0;
        refresh();
      }
    }

    // The unlimited countdown takes priority. Otherwise the regeneration countdown is shown only
    // while below maxLives.
    long expireInterval = unlimitedExpireTime - System.currentTimeMillis();
    if (expireInterval > 0) {
      timeLabel.setText(formatTime(unlimitedExpireTime - System.currentTimeMillis()));
    } else if (count < GameConfig.maxLives) {
      timeLabel.setText(formatTime(timeLeft));
    }
    super.act(delta);
  }

  @Override public void bindUI() {
    UiLoader.load(this, "myLifeItem");
  }

  /**
   * Clamps the new total to maxLives. For example, with a maximum of 5, 4 + 3 stores 5.
   */
  @Override public void addAmount(int amount) {
    PlayerStore storage = PlayerStore.getInstance();
    int requiredCount = storage.getLives() + amount;
    if (requiredCount > GameConfig.maxLives) {
      requiredCount = GameConfig.maxLives;
    }
    storage.settings.putInt("lives", requiredCount, true);
    refresh();
  }

  @Override public void onAddClicked() {
    SoundPlayer.play("common/sound.button.click");
    // The dialog is given closeCallback both as its close callback and through a hideCallback that
    // reads the field when it runs, so a closeCallback set later is still used.
    BuyHeartDialog dialog = (BuyHeartDialog) new BuyHeartDialog(true).build(getStage());
    dialog.setCloseCallback(closeCallback);
    dialog.hideCallback = new Runnable() {
      @Override public void run() {
        Runnable callback = closeCallback;
        if (callback != null) callback.run();
      }
    };
  }

  @Override public void initUI() {
    super.initUI();
    timeLabel = (Label) findActor("timeLabel");
    fullLabel = (Label) findActor("fullLabel");
    unlimitedLabel = findActor("unlimited");
    // Without an add button the timer label moves 15 units right, as the coin label does in
    // CoinItem.
    if (!hasAddButton) timeLabel.moveBy(15, 0);
  }

  @Override public void refresh() {
    count = PlayerStore.getInstance().getLives();
    lastLostLifeTime = PlayerStore.getInstance().settings.getLong("lastLostLifeTime");
    unlimitedExpireTime = PlayerStore.getInstance().getUnlimitedLifeExpireTime();
    long timeEclipsed = unlimitedExpireTime - System.currentTimeMillis();
    // Unlimited lives are active: only the countdown shows, and touch is turned off so the add
    // action cannot be reached.
    if (timeEclipsed > 0) {
      unlimitedLabel.setVisible(true);
      countLabel.setVisible(false);
      addButton.setVisible(false);
      fullLabel.setVisible(false);
      timeLabel.setVisible(true);
      timeLabel.setText(formatTime(unlimitedExpireTime - System.currentTimeMillis()));
      setTouchable(Touchable.disabled);
    } else {
      unlimitedLabel.setVisible(false);
      countLabel.setVisible(true);
      countLabel.setText(count+"");
      // At or above maxLives the full label replaces the timer and touch is turned off.
      if (count >= GameConfig.maxLives) {
        addButton.setVisible(false);
        timeLabel.setVisible(false);
        fullLabel.setVisible(true);
        setTouchable(Touchable.disabled);
      } else {
        // Time until the next life, clamped at 0 so that an overdue interval shows 0 until act
        // credits it.
        long millisLeft = 900000L - (System.currentTimeMillis() - lastLostLifeTime);
        if (millisLeft < 0) millisLeft = 0;
        timeLabel.setVisible(true);
        fullLabel.setVisible(false);
        addButton.setVisible(hasAddButton);
        timeLabel.setText(formatTime(millisLeft));
        setTouchable(Touchable.enabled);
      }
    }
  }

  /**
   * Converts milliseconds to minutes and seconds. For example, 125000 gives 125 s, which is
   * minutes 2 and seconds 5. Seconds below 10 go through TextUtil.withPrefix with "0"; other
   * values go through TimeFormat.format.
   */
  public static String formatTime(long duration) {
    final int SECONDS_PER_MINUTE = 60;
    int secondsLeft = (int) (duration / 1000L);
    int minutes = secondsLeft / SECONDS_PER_MINUTE;
    int seconds = secondsLeft % SECONDS_PER_MINUTE;
    return minutes + ":" + (seconds < 10 ? android.support.v4.media.TextUtil.withPrefix(seconds, "0") : TimeFormat.format(seconds));
  }
}
