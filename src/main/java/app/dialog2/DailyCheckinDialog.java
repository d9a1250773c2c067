/*
 * Seven-day check-in dialog. initProperties works out from the stored history how many days are
 * already checked. initUI then builds one cell per day, marked claimed up to that count, and shows
 * the reward button only when a check-in is possible today. bindListeners wires the reward button,
 * the watch-ad button and a reward preview on each day actor. Either claim path hides its buttons,
 * plays the next cell's collect animation and opens a reward dialog listing that day's rewards;
 * what follows after that dialog closes is left to separate task objects.
 */
package app.dialog2;

import app.asset.GameAssets;
import app.core.AdManager;
import app.core.AnalysisLog;
import app.core.DailyCheckIn;
import app.model3.Reward;
import app.model3.RewardList;
import app.tasks.SwitchTask;
import app.text.I18n;
import app.ui.widgets.BaseGroup;
import app.ui.widgets.ButtonActor;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;
import app.items.RewardDialog;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.BaseDialog;
import com.google.android.gms.internal.ads.ButtonViews;
import com.google.android.gms.internal.ads.DayCellViews;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DailyCheckinDialog extends BaseDialog {
    public DailyCheckIn dailyRewardManager;
    /**
     * Holds the DayCell objects in day order, so index 0 is day 1 and index 6 is day 7.
     */
    public final ArrayList dayCells = new ArrayList();
    /**
     * Count of days already checked in; it marks cells as claimed and also serves as the
     * zero-based index of the next day to claim.
     */
    public int currentDay = 1;
    public boolean canClaim;
    public final ButtonViews views = new ButtonViews();

    public static Runnable getCloseCallback5(DailyCheckinDialog dialog) {
        return dialog.closeCallback;
    }

    public static Runnable getDismissCallback(DailyCheckinDialog dialog) {
        return dialog.closeCallback;
    }

    @Override
    public final void bindListeners() {
        ButtonViews views = this.views;
        ((ImageLabelButton) views.c).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                DailyCheckinDialog dialog = DailyCheckinDialog.this;
                Actor rewardButton = (ImageLabelButton) dialog.views.c;
                rewardButton.setVisible(false);
                // Because currentDay counts checked days, it already points at the next cell: with
                // 3 days checked, index 3 is the fourth cell. A value of 7 maps to index 0 so the
                // lookup stays within the seven cells.
                int index = dialog.currentDay;
                if (index == 7) {
                    index = 0;
                }

                ((DailyCheckinDialog.DayCell) dialog.dayCells.get(index)).playCollectAnimation();
                RewardList rewardList = dialog.dailyRewardManager.getDailyReward(index);
                // The rewards are copied into a fresh list, so the reward dialog does not hold the
                // manager's own list.
                ArrayList<Reward> rewards = new ArrayList<>();
                rewards.addAll(rewardList.rewards);
                app.dialog2.RewardDialog rewardDialog = (app.dialog2.RewardDialog) new app.dialog2.RewardDialog().build(dialog.getStage());
                rewardDialog.setRewards(rewards);
                rewardDialog.setCloseCallback(new com.android.billingclient.api.FollowUpRunnable(17, dialog));
            }
        });
        ((ButtonActor) views.a).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // The claim steps run in the first callback given to the video ad; the second
                // callback is null.
                AdManager.showVideoAd(new Runnable() {
                    @Override
                    public final void run() {
                        AnalysisLog.log("watch_ad_get_double_daily_reward");
                        DailyCheckinDialog dialog = DailyCheckinDialog.this;
                        ButtonViews dialogViews = dialog.views;
                        Actor rewardButton = (ImageLabelButton) dialogViews.c;
                        // Both the reward and watch-ad buttons are hidden, so neither can start a
                        // second claim from this dialog.
                        rewardButton.setVisible(false);
                        ((ButtonActor) dialogViews.a).setVisible(false);
                        int index = dialog.currentDay;
                        if (index == 7) {
                            index = 0;
                        }

                        ((DailyCheckinDialog.DayCell) dialog.dayCells.get(index)).playCollectAnimation();
                        RewardList rewardList = dialog.dailyRewardManager.getDailyReward(index);
                        ArrayList<Reward> rewards = new ArrayList<>();
                        rewards.addAll(rewardList.rewards);
                        app.dialog2.RewardDialog rewardDialog = (app.dialog2.RewardDialog) new app.dialog2.RewardDialog().build(dialog.getStage());
                        rewardDialog.setRewards(rewards);
                        // The close follow-up here is a SwitchTask rather than the object used by
                        // the plain reward button.
                        rewardDialog.setCloseCallback(new SwitchTask(12, dialog));
                    }
                }, (Runnable) null);
            }
        });

        // Each day actor gets a preview listener; day is a per-iteration local, so each listener
        // keeps its own day number.
        for (int i = 1; i <= 7; ++i) {
            Actor dayActor = findActor("day" + i);
            int day = i;
            dayActor.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    Actor dialog = DailyCheckinDialog.this;
                    // Only one preview stays on the stage: any earlier actor named previewActor is
                    // stopped and removed before a new one is added.
                    Actor previous = dialog.getStage().getRoot().findActor("previewActor");
                    if (previous != null && previous.getParent() != null) {
                        previous.clearActions();
                        previous.remove();
                    }

                    // The manager indexes days from zero, hence day - 1.
                    List<Reward> rewards = DailyCheckIn.getInstance().getDailyReward(day - 1).rewards;
                    RewardDialog preview = new RewardDialog(rewards);
                    preview.setName("previewActor");
                    float centerX = dayActor.getWidth() / 2.0F;
                    float height = dayActor.getHeight();
                    // The preview sits centred on the top middle of the day actor in stage
                    // coordinates. For example, if that point maps to (300, 500), a 200-wide
                    // preview is placed at (200, 500) before keepOnScreen adjusts it.
                    Vector2 position = dayActor.localToStageCoordinates(new Vector2(centerX, height));
                    preview.setPosition(position.x - preview.getWidth() / 2.0F, position.y);
                    dialog.getStage().addActor(preview);
                    preview.keepOnScreen();
                    // The preview starts fully transparent, then the cached show action runs and
                    // removeActor takes it off the stage, so it disappears by itself.
                    preview.setColor(Color.CLEAR);
                    preview.addAction(Actions.sequence(GameAssets.getInstance().musicCache.getAction("action_dialog/ToastDialogShow"), Actions.removeActor()));
                }
            });
        }

    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/daily_checkin_dialog.xml");
    }

    @Override
    public final void initProperties() {
        // The check-in is marked as offered whenever these properties are set up, whether or not a
        // claim is possible today.
        this.canClaim = (this.dailyRewardManager = DailyCheckIn.getInstance()).canCheckIn();
        this.dailyRewardManager.offered = true;
        DailyCheckIn manager = this.dailyRewardManager;
        manager.getClass();

        int checkedDays;
        try {
            // Example: five history entries whose last date is one day old give 5. An empty
            // history, a load or parse exception, or a last entry older than the limit below all
            // give 0.
            ArrayList history = manager.loadCheckInHistory();
            if (!history.isEmpty()) {
                checkedDays = history.size();
                String lastDate = (String) history.get(history.size() - 1);
                long lastTime = manager.dateFormat.parse(lastDate).getTime();
                // the streak is lost after more than two days without a check-in
                if (new Date().getTime() - lastTime > 172800000L) {
                    checkedDays = 0;
                }
            } else {
                checkedDays = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            checkedDays = 0;
        }

        // With 7 checked days and a claim allowed, currentDay becomes 0, so every cell appears
        // unclaimed and the first is claimed next. With no claim allowed it stays 7 and all cells
        // show as claimed.
        this.currentDay = checkedDays;
        // a full week restarts from the first day
        if (checkedDays >= 7 && this.canClaim) {
            this.currentDay = 0;
        }

    }

    @Override
    public final void initUI() {
        ButtonViews views = this.views;
        views.getClass();
        Group contentGroup = (Group) this.findActor("contentGroup");
        Group day1 = (Group) this.findActor("day1");
        Group day2 = (Group) this.findActor("day2");
        Group day3 = (Group) this.findActor("day3");
        Group day4 = (Group) this.findActor("day4");
        Group day5 = (Group) this.findActor("day5");
        Group day6 = (Group) this.findActor("day6");
        Group day7 = (Group) this.findActor("day7");
        views.a = (ButtonActor) this.findActor("watchAd");
        views.b = (ImageButton) this.findActor("close");
        views.c = (ImageLabelButton) this.findActor("reward");

        // Cell i counts as claimed when currentDay >= i: with currentDay 3, days 1 to 3 show the
        // ok mark and days 4 to 7 keep their cover. Day 7 uses its own cell class.
        for (int i = 1; i <= 7; ++i) {
            DailyCheckinDialog.DayCell cell;
            if (i == 7) {
                cell = new DailyCheckinDialog.Day7Cell(i, this.currentDay >= i);
            } else {
                cell = new DailyCheckinDialog.DayCell(i, this.currentDay >= i);
            }

            // Each cell is added into its matching day actor and centred there, so clicks on a
            // cell bubble up to that day actor's preview listener.
            this.dayCells.add(cell);
            ((Group) this.findActor("day" + i)).addActor(cell);
            UiHelper.center(cell);
        }

        if (this.canClaim) {
            ((ImageLabelButton) views.c).setVisible(true);
        } else {
            ((ImageLabelButton) views.c).setVisible(false);
        }

    }

    /**
     * Cell for the seventh day, which loads the day7 layout instead of the shared day layout.
     */
    public final class Day7Cell extends DailyCheckinDialog.DayCell {
        public Day7Cell(int day, boolean claimed) {
            super(day, claimed);
        }

        @Override
        public final void bindUI() {
            UiLoader.load(this, "day7");
        }

        @Override
        public final void initUI() {
            super.initUI();
            Label label = (Label) this.findActor("label");
            Image cover = (Image) this.findActor("cover");
            Image ok = (Image) this.findActor("ok");
            Image reward = (Image) this.findActor("reward");
        }
    }

    /**
     * One day slot. The constructor sets day and claimed before calling bindUI and initUI, because
     * initUI reads both. It then picks the reward image by day number, and any day outside 2 to 7
     * uses the first image.
     */
    public class DayCell extends BaseGroup {
        public DayCellViews views;
        public final int day;
        public final boolean claimed;

        public DayCell(int day, boolean claimed) {
            this.day = day;
            this.claimed = claimed;
            DailyCheckIn.getInstance().getDailyReward(day - 1);
            this.bindUI();
            this.initUI();
            String rewardImage;
            switch (day) {
                case 2:
                    rewardImage = "interface/dayReward2";
                    break;
                case 3:
                    rewardImage = "interface/dayReward3";
                    break;
                case 4:
                    rewardImage = "interface/dayReward4";
                    break;
                case 5:
                    rewardImage = "interface/dayReward5";
                    break;
                case 6:
                    rewardImage = "interface/dayReward6";
                    break;
                case 7:
                    rewardImage = "interface/dayReward7";
                    break;
                default:
                    rewardImage = "interface/dayReward1";
            }

            ((Image) this.views.rewardImage).setDrawable(GameAssets.getInstance().stringCache.getDrawable(rewardImage));
        }

        public void bindUI() {
            UiLoader.load(this, "day");
        }

        /**
         * Collect animation: shows the ok mark, then moves the cover 200 units down while fading
         * it out over 0.3 seconds, and finally removes the cover from its parent.
         */
        public final void playCollectAnimation() {
            ((Image) this.views.okMark).setVisible(true);
            Actor cover = (Image) this.views.cover;
            Interpolation interpolation = Interpolation.pow2In;
            cover.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0.0F, -200.0F, 0.3F, interpolation), Actions.alpha(0.0F, 0.3F, interpolation)), Actions.removeActor()));
        }

        /**
         * Creates a fresh view holder from the loaded layout, sets the label from the localized
         * day format filled with the day number, and shows either the ok mark or the cover
         * depending on claimed.
         */
        public void initUI() {
            DayCellViews cellViews = new DayCellViews();
            this.views = cellViews;
            cellViews.label = (Label) this.findActor("label");
            cellViews.cover = (Image) this.findActor("cover");
            cellViews.okMark = (Image) this.findActor("ok");
            cellViews.rewardImage = (Image) this.findActor("reward");
            ((Label) this.views.label).setText(I18n.format2("vstring/label_which_day", new Object[]{this.day}));
            if (this.claimed) {
                ((Image) this.views.cover).setVisible(false);
                ((Image) this.views.okMark).setVisible(true);
            } else {
                ((Image) this.views.cover).setVisible(true);
                ((Image) this.views.okMark).setVisible(false);
            }

        }
    }
}
