/*
 * Builds a level's top bar from the "topView" layout. The constructor copies the level data, star
 * thresholds and pass condition from the board context, then binds the named actors, sets the goal
 * icon and labels, and calls refresh. addScore adds points to the board's result, updates the
 * label and progress bar, and may start one star animation. refresh shows the cleared count
 * against the target and the reflect count. bindUI must run before initUI, and initUI before
 * refresh, because each step uses actors the previous one provides.
 */
package app.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.LevelResult;
import com.fenvabex.match3.core.entity.PassCondition;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.enums.PassConditionType;
import app.assets.GameSupport;
import app.asset.GameAssets;
import app.util.SoundPlayer;
import app.context.BoardContext;
import app.context.BoardState;
import app.util.UiHelper;
import app.util.UiLoader;
import app.ui.widgets.DialogActor;

public class LevelHud extends Group {
    public Actor okButton;
    public Actor star1;
    public Actor star2;
    public Actor star3;
    public Label scoreLabel;
    public Label countLabel;
    public Label levelLabel;
    public DialogActor scoreProgressBar;
    public Image targetImage;
    public Group reflectGroup;
    public Group contentGroup;
    public Label reflectNumLabel;
    
    public final BoardState gameState;
    public final LevelDataDefinition levelData;
    /**
     * The same object as the board's boardData, so addScore changes the score the board holds.
     */
    public final LevelResult score;
    /**
     * Read at indices 0, 1 and 2 for the three stars; index 2 is also the progress bar's maximum.
     */
    public final int[] starScores;
    public final PassCondition passCondition;
    /**
     * Holds the cleared and target counts that refresh shows; refresh may write clearedCount back.
     */
    public final TargetPair targetPair;
    
    /**
     * Each flag is only ever set to true, so each star animates at most once per HUD.
     */
    public boolean star1Collected;
    public boolean star2Collected;
    public boolean star3Collected;
    
    /**
     * Takes a littleLight particle actor from the cache, centers it on (x, y) with align 1, and
     * adds it to parent.
     */
    public static void addLittleLight(LevelHud hud, float x, float y, Group parent) {
        Actor particleEffect = GameAssets.getInstance().particleCache.obtain("littleLight", 1.0F);
        particleEffect.setPosition(x, y, 1);
        parent.addActor(particleEffect);
    }

    
    public LevelHud(BoardContext context) {
        new Vector2();
        this.gameState = context.board;
        this.levelData = gameState.levelData;
        this.score = gameState.boardData;
        this.starScores = levelData.getStarScores();
        this.passCondition = levelData.getPassCondition();
        this.targetPair = levelData.getPassCondition().getTargetPair();

        bindUI();
        initUI();
        refresh();
    }
    
    public void bindUI() {
        UiLoader.load(this, "topView");
    }
    
    public void initUI() {
        findActor("setting");
        star1 = findActor("star1");
        star2 = findActor("star2");
        star3 = findActor("star3");
        scoreLabel = (Label) findActor("scoreNum");
        countLabel = (Label) findActor("countLabel");
        levelLabel = (Label) findActor("levelLabel");
        okButton = findActor("ok");
        
        targetImage = (Image) findActor("targetImg");
        reflectGroup = (Group) findActor("reflectGroup");
        reflectNumLabel = (Label) findActor("reflectNum");
        contentGroup = (Group) findActor("contentGroup");
        scoreProgressBar = (DialogActor) findActor("scoreProgressBar");
        // The bar's maximum is the third-star score. With thresholds 1000, 2000 and 3000, a score
        // of 1500 is half of the 3000 maximum.
        scoreProgressBar.max = levelData.getStarScores()[2];

        scoreLabel.setText("" + 0);
        levelLabel.setText("~" + gameState.level + "~");
        
        Image image = targetImage;
        GameAssets assets = GameAssets.getInstance();
        PassConditionType conditionType = passCondition.getPassConditionType();
        String imageName;
        // Goal icon by pass condition type; any other type leaves the image name null.
        switch (conditionType) {
            case allBubbles:
                imageName = "element/imgTop1";
                break;
            case saveBabies:
                imageName = "element/imgTop2";
                break;
            case findPath:
                imageName = "element/imgTop3";
                break;
            case wheel:
                imageName = "element/imgTop4";
                break;
            case beatBoss:
                imageName = "element/imgTop5";
                break;
            default:
                imageName = null;
                break;
        }
        image.setDrawable(assets.stringCache.getDrawable(imageName));
        
        // The reflect counter shows only in week challenges; otherwise it stays hidden and the
        // content group is centered.
        reflectGroup.setVisible(false);

        if (levelData.isWeekChallenge()) {
            reflectGroup.setVisible(true);
        } else {
            UiHelper.center(contentGroup);
        }
    }
    
    /**
     * Because of the else-if chain, at most one star starts per call. With thresholds 1000, 2000
     * and 3000 and a jump from 0 to 2500, only star 1 animates now, and star 2 waits for a later
     * call.
     */
    public void updateStars(int score) {
        if (score >= starScores[0] && !star1Collected) {
            // The lit star starts 600 units below its slot and swells to 3x, then shrinks. It
            // spins 720 degrees while flying to the slot's center over 1 s, settles at 1.2, 1.4 or
            // 1.6 for stars 1 to 3, then plays the star sound and a light burst.
            Actor star0 = GameSupport.findActor("littleStarOn");
            star0.setOrigin(star0.getWidth() / 2, star0.getHeight() / 2);
            star0.setPosition(star1.getX(), star1.getY() - 600);

            star1.getParent().addActor(star0);

            // The flag is set before the animation runs, so calls made while it plays do not start
            // it again.
            star1Collected = true;
            star0.addAction(Actions.sequence(Actions.scaleTo(3, 3, 0.3f, Interpolation.swingOut), Actions.delay(0.2f),
                Actions.scaleTo(1, 1, 0.2F, Interpolation.swingIn),
                Actions.parallel(Actions.rotateBy(720, 1), Actions.moveToAligned(star1.getX(1), star1.getY(1), 1, 1, Interpolation.exp5), Actions.scaleTo(2f, 2f, 1, Interpolation.swingOut)),
                Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.swingIn), Actions.run(new Runnable() {
                public void run() {
                    SoundPlayer.play("game/sound.get.star1");
                    LevelHud.addLittleLight(LevelHud.this, star1.getX(1), star1.getY(1), star1.getParent());
                }
            })));
        } else if (score >= starScores[1] && !star2Collected) {
            Actor star0 = GameSupport.findActor("littleStarOn");
            star0.setOrigin(star0.getWidth() / 2, star0.getHeight() / 2);
            star0.setPosition(star2.getX(), star2.getY() - 600);

            star2.getParent().addActor(star0);

            star2Collected = true;
            star0.addAction(Actions.sequence(Actions.scaleTo(3, 3, 0.3f, Interpolation.swingOut), Actions.delay(0.2f),
                Actions.scaleTo(1, 1, 0.2F, Interpolation.swingIn),
                Actions.parallel(Actions.rotateBy(720, 1), Actions.moveToAligned(star2.getX(1), star2.getY(1), 1, 1, Interpolation.exp5), Actions.scaleTo(2f, 2f, 1, Interpolation.swingOut)),
                Actions.scaleTo(1.4f, 1.4f, 0.2f, Interpolation.swingIn), Actions.run(new Runnable() {
                public void run() {
                    SoundPlayer.play("game/sound.get.star2");
                    LevelHud.addLittleLight(LevelHud.this, star2.getX(1), star2.getY(1), star2.getParent());
                }
            })));
        } else if (score >= starScores[2] && !star3Collected) {
            Actor star0 = GameSupport.findActor("littleStarOn");
            star0.setOrigin(star0.getWidth() / 2, star0.getHeight() / 2);
            star0.setPosition(star3.getX(), star3.getY() - 600);

            star3.getParent().addActor(star0);

            star3Collected = true;
            star0.addAction(Actions.sequence(Actions.scaleTo(3, 3, 0.3f, Interpolation.swingOut), Actions.delay(0.2f),
                Actions.scaleTo(1.2f, 1.2f, 0.2F, Interpolation.swingIn),
                Actions.parallel(Actions.rotateBy(720, 1), Actions.moveToAligned(star3.getX(1), star3.getY(1), 1, 1, Interpolation.exp5), Actions.scaleTo(2f, 2f, 1, Interpolation.swingOut)),
                Actions.scaleTo(1.6f, 1.6f, 0.2f, Interpolation.swingIn), Actions.run(new Runnable() {
                public void run() {
                    SoundPlayer.play("game/sound.get.star3");
                    LevelHud.addLittleLight(LevelHud.this, star3.getX(1), star3.getY(1), star3.getParent());
                }
            })));
        }
    }
    
    /**
     * Adds to the running total before updating the label, bar and stars, so updateStars sees the
     * new sum: 900 plus 200 gives 1100, which passes a 1000 threshold.
     */
    public final synchronized void addScore(int score) {
        LevelResult result = this.score;
        result.score = result.score + score;
        this.scoreLabel.setText("" + this.score.score);
        this.scoreProgressBar.setProgress(this.score.score);
        this.updateStars(this.score.score);
    }

    public void refresh() {
        // Once the target is met, the cleared count is capped (12 of 10 becomes 10/10) and the ok
        // button replaces the count label; nothing here hides the button again.
        if (targetPair.clearedCount >= targetPair.targetCount) {
            targetPair.clearedCount = targetPair.targetCount;
            countLabel.setVisible(false);
            okButton.setVisible(true);
        }
        countLabel.setText(targetPair.clearedCount + "/" + targetPair.targetCount);
        reflectNumLabel.setText("" + gameState.boardData.reflectCount);
    }
}
