/*
 * Holds the home screen's widget references. bindViews fills each of the 25 fields by looking up
 * actors by name under one root group, so every field is null until it runs.
 */
package app.screens.success;

import app.ui.widgets.ImageLabelButton;
import app.ui.widgets.ProgressBarActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class HomePanel {

  public Group rightGroup;

  public ImageButton beginnerPackButton;

  public Image luckyPackImage;

  public Group bottomGroup;

  public ImageButton leaderboardButton;

  public ImageButton settingButton;

  public Group weeklyChallengeGroup;

  public Group leftGroup;

  public Label progressLabel;

  public Image giftImage;

  public ImageButton vipButton;

  public ProgressBarActor progressBar;

  public ImageLabelButton playLevelsButton;

  public Group dialogueGroup;

  public Group progressGroup;

  public Group moreGamesGroup;

  public Group dailyChallengeGroup;

  public Group winStreakGroup;

  public Group savingCoinsGroup;

  public Group contentGroup;

  public ImageButton houseButton;

  public Group petGroup;

  public ImageButton mapButton;

  public ImageButton mergeButton;

  public Group lotteryGroup;

  /**
   * Call this once rootView already holds the built layout, and before any field is read.
   * Group.findActor searches rootView's children and then nested groups, returning the first actor
   * with that name or null. A missing name therefore leaves its field null instead of failing
   * here. The result is cast to the field's type, so an actor of another type under a matching
   * name throws ClassCastException.
   */
  public void bindViews(Group rootView) {
    progressLabel = rootView.findActor("progressLabel");
    bottomGroup = rootView.findActor("bottomGroup");
    Group buttonGroup = rootView.findActor("buttonGroup");
    contentGroup = rootView.findActor("contentGroup");
    dailyChallengeGroup = rootView.findActor("dailyChallengeGroup");
    dialogueGroup = rootView.findActor("dialogueGroup");
    leftGroup = rootView.findActor("leftGroup");
    lotteryGroup = rootView.findActor("lotteryGroup");
    moreGamesGroup = rootView.findActor("moreGamesGroup");
    petGroup = rootView.findActor("petGroup");
    progressGroup = rootView.findActor("progressGroup");
    rightGroup = rootView.findActor("rightGroup");
    savingCoinsGroup = rootView.findActor("savingCoinsGroup");
    weeklyChallengeGroup = rootView.findActor("weeklyChallegeGroup");
    winStreakGroup = rootView.findActor("winStreakGroup");
    // From here the lookup names are short and differ from the field names: the actor named "gift"
    // goes into giftImage and "playLevels" into playLevelsButton. Renaming a field does not change
    // which actor it binds, and renaming an actor in the layout needs the string here changed too.
    giftImage = rootView.findActor("gift");
    luckyPackImage = rootView.findActor("luckyPack");
    beginnerPackButton = rootView.findActor("beginnerPack");
    houseButton = rootView.findActor("house");
    leaderboardButton = rootView.findActor("leaderboard");
    mapButton = rootView.findActor("map");
    mergeButton = rootView.findActor("merge");
    settingButton = rootView.findActor("setting");
    vipButton = rootView.findActor("vip");
    progressBar = rootView.findActor("progressBar");
    playLevelsButton = rootView.findActor("playLevels");
  }
}
