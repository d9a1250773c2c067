/*
 * Merge-mode results dialog. initUI fills the score, grade, best and reward labels from
 * resultData, adds a coin row to the content and slides it in. show fades in over 0.2 s and waits
 * 1 s. If the reward is positive, it then splits the reward and flies one coin per part from the
 * reward coin image to the coin row. CoinRewardCallback credits each part as its coin lands, and
 * DelayedFinishTask refreshes the rows and syncs the profile at the end. resultData must be set
 * before initUI, and initUI must create coinRow before show's delayed step runs.
 */
package app.dialog;

import app.assets.GameSupport;
import app.config.GameConfig;
import app.dialog2.BaseDialog2;
import app.items.CoinItem;
import app.layout.ActorRowLayout;
import app.screens.success.ScorePanel;
import app.ui.widgets.ImageLabelButton;
import app.util.UiLoader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.ui.commons.CoinFlyEffect;
import com.fenvabex.ui.commons.FlyActorsEffect;
import com.google.android.gms.internal.ads.MergeResult;

import java.util.ArrayList;

public final class MergeResultDialog extends BaseDialog2 {
    /**
     * Read by both initUI and show; a null value makes either one throw.
     */
    public MergeResult resultData;
    public final ScorePanel views = new ScorePanel();

    @Override
    public void bindListeners() {
        // The play button always leads to the merge screen, whatever the result.
        this.views.play.addListener(new ToMergeScreenListener());
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/merge_result_dialog.xml");
        ScorePanel scorePanel = this.views;
        scorePanel.getClass();
        // Each name must match an actor id in merge_result_dialog.xml, since initUI writes to
        // these labels without a null check.
        scorePanel.bestGradeLabel = (Label) findActor("bestGradeLabel");
        scorePanel.bestScoreLabel = (Label) findActor("bestScoreLabel");
        scorePanel.gradeLabel = (Label) findActor("gradeLabel");
        scorePanel.rewardLabel = (Label) findActor("rewardLabel");
        scorePanel.scoreLabel = (Label) findActor("scoreLabel");
        Group group = (Group) findActor("contentGroup");
        scorePanel.coin = (Image) findActor("coin");
        ImageButton imageButton = (ImageButton) findActor("close");
        scorePanel.play = (ImageLabelButton) findActor("play");
        Label label = (Label) findActor("title");
    }

    @Override
    public void hide(Runnable runnable) {
        // Touch is disabled before the 0.2 s fade-out, so the dialog cannot be tapped again while
        // it leaves.
        setCanTouch(false);
        // NullSafeRunnable lets a null callback through. The fade still completes, nothing extra
        // runs, and the dialog is still removed from its parent.
        addAction(Actions.sequence(Actions.alpha(0.0f, 0.2f), Actions.run(new NullSafeRunnable(runnable)), Actions.removeActor()));
    }

    @Override
    public void initUI() {
        ScorePanel scorePanel = this.views;
        Label label = scorePanel.rewardLabel;
        MergeResult result = this.resultData;
        label.setText(result.reward);
        scorePanel.scoreLabel.setText(result.score);
        scorePanel.gradeLabel.setText(result.maxGrade);
        scorePanel.bestScoreLabel.setText(result.bestScore);
        scorePanel.bestGradeLabel.setText(result.bestGrade);
        // Spacing is stored before the layout call and passed to ActorRowLayout.arrange together
        // with every row, including the new coin row.
        this.spacing = 50.0f;
        // This row is the target of the coin fly animation in show and receives each credited
        // amount.
        this.coinRow = new CoinItem(false);
        this.rows.add(this.coinRow);
        Group group = this.content;
        float f = this.spacing;
        ActorRowLayout.arrange(group, f, 0.0f, (Actor[]) this.rows.toArray(new Actor[0]));
        // Centers the content horizontally. For example, a 600-wide dialog with 400-wide content
        // gives x = 300 - 200 = 100.
        float width = (getWidth() / 2.0f) - (this.content.getWidth() / 2.0f);
        float height = getHeight();
        // Places the content above the dialog's top edge before slideIn. The y value is the height
        // plus half the spare stage height: a stage of 1280 and a height of 800 give 240 + 800 =
        // 1040.
        this.content.setPosition(width, ((GameConfig.stageHeight - getHeight()) / 2.0f) + height);
        addActor(this.content);
        slideIn();
    }

    @Override
    public void show() {
        setCanTouch(true);
        // CLEAR makes the dialog fully transparent. The sequence also sets alpha 0 explicitly
        // before fading to 1.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.alpha(0.0f), Actions.alpha(1.0f, 0.2f), Actions.delay(1.0f), Actions.run(new Runnable() {
            @Override
            public void run() {
                MergeResultDialog mergeResultDialog = MergeResultDialog.this;
                int reward = mergeResultDialog.resultData.reward;
                // A reward of zero or less skips the whole coin animation, so this path triggers
                // no row refresh or profile sync.
                if (reward > 0) {
                    Actor coin = mergeResultDialog.views.coin;
                    // Starts from the center of the reward coin image, converted to stage
                    // coordinates because the effect runs on the stage.
                    Vector2 localToStageCoordinates = coin.localToStageCoordinates(new Vector2(coin.getWidth() / 2.0f, coin.getHeight() / 2.0f));
                    Vector2 targetPosition = mergeResultDialog.coinRow.getImageStagePosition();
                    // The size of this list sets how many coins fly. CoinRewardCallback credits
                    // its elements one at a time, by coin index.
                    ArrayList splitDecimal = GameSupport.splitDecimal(reward);
                    // Coins launch 0.1 s apart, and each takes 0.3 s to travel.
                    FlyActorsEffect effect = new CoinFlyEffect(splitDecimal.size()).setIntervalTime(0.1f).setMoveTime(0.3f);
                    effect.setStartVec(localToStageCoordinates).setEndVec(targetPosition);
                    effect.setPerRunnable(new CoinRewardCallback(mergeResultDialog, splitDecimal));
                    effect.setFinishRunnable(new DelayedFinishTask(mergeResultDialog));
                    effect.start(mergeResultDialog.getStage());
                }
            }
        })));
    }

    public MergeResultDialog(boolean z) {
        super(z);
    }
}
