/*
 * Runs the daily-challenge map of five levels, moving a player avatar between level buttons and
 * two reward buttons. initProperties reads or regenerates the day's level list, finished count and
 * retry count from the manager's preferences, then initState turns those numbers and the
 * autoMoveToNextChallenge flag into one of the STATE constants. initScreenUIs needs that list,
 * because it swaps each placeholder "level1".."level5" actor for a LevelHead; refresh then
 * positions the head, starts any entry animation and sets which groups, buttons and level states
 * are shown. Clicks are ignored while canTouch is false, which lasts until the head's move ends or
 * no move is needed. Buying another round spends 68 coins, rewrites the stored list and counters,
 * and reruns initProperties and refresh.
 */
package com.fenvabex.match3.screen;

import app.shared.base.tools.helper.ActorUtils;

import game.main.DailyChallengeUi;
import app.config.GameConfig;
import game.main.common.util.ActorLayout;
import app.util.SoundPlayer;
import game.main.common.util.StringUtils;
import game.main.logic.core.data.GameUser;
import game.main.logic.core.data.RewardInfo;
import game.main.logic.ui.head.LevelHead;
import game.main.logic.ui.head.PlayerHead;
import game.main.logic.ui.preview.RewardPreview;
import game.main.logic.ui.dialog.BuildCoinDialog;
import game.main.logic.ui.dialog.PassConditionDialog;
import game.main.logic.ui.dialog.RewardDialog;
import game.main.logic.ui.bag.CoinItem;
import game.main.logic.ui.bag.TopBagItem;
import game.main.logic.manager.DailyChallengeManager;
import game.main.logic.manager.PlayerData;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.frame.VUtil;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.enums.LevelState;
import com.fenvabex.match3.utils.LevelDataReaderAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 
 * 每日挑战关卡
 *
 */
public class DailyChallengeScreen extends VScreen {
    /**
     * Context key read by setContextMap; when true, the screen animates the head from the last
     * finished level to its next target on entry.
     */
    public static final String key_autoMoveToNextChallenge = "autoMoveToNextChallenge";
    /**
     * Values for state as chosen by initState; the *_MOVE variants are the ones
     * checkAutoMoveToNextLevel animates, the rest place the head with no motion.
     */
    public static final int STATE_NOMAL = 0;
    public static final int STATE_NOMAL_MOVE = 1;
    /** 通关过一次 */
    public static final int STATE_FINISH_1_TIMES_2_LEVELS_MOVE = 2;
    /** 通关过一次 */
    public static final int STATE_FINISH_1_TIMES_All_LEVELS = 3;
    /** 通关过一次 */
    public static final int STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE = 4;
    /** 通关过两次 */
    public static final int STATE_FINISH_2_TIMES_2_LEVELS_MOVE = 5;
    /** 通关过两次 */
    public static final int STATE_FINISH_2_TIMES_ALL_LEVELS = 6;
    /** 通关过两次 */
    public static final int STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE = 7;

    /**
     * Holds the widgets bound from the screen XML in initScreenUIs; every visibility switch in
     * refresh goes through it.
     */
    public DailyChallengeUi ui = new DailyChallengeUi();
    /**
     * Filled in initScreenUIs with the five LevelHead actors, in order level1 to level5; refresh
     * resets all of them to hasPass before locking the later ones.
     */
    public List<LevelHead> levelHeads = new ArrayList<LevelHead>();

    //1代表自动跳转
    public int state = 0;
    public boolean autoMoveToNextChallenge;
    public PlayerHead head;

    /**
     * The day's five level ids, index 0 for "level1"; showPassConditionDialog and initScreenUIs
     * index into it by position.
     */
    public List<Integer> levels;
    /** 当前的进度 */
    public int finishCount = 0;
    /** 用于显示金币数量 */
    public TopBagItem myCoinItem;
    public GameUser gameUser;
    public Group itemsGroup;
    /** 挑战次数 */
    public int challengeTimes = 0;
    //当前是否可以点击别的按钮
    public boolean canTouch;
    /**
     * Latest reward preview actor; each click on a reward button replaces it with a new one.
     */
    public Actor preview;

    public DailyChallengeScreen(VGame game) {
        super(game);
    }

    /**
     * Runs after the first reward dialog closes: slides the head from the reward1 button to the
     * third level over one second and only then re-enables touch.
     */
    private void autoMoveToLevel3() {
        Actor level3 = findActor("level3");
        Vector2 position = level3.localToStageCoordinates(new Vector2(level3.getWidth() / 2, 0));
        RunnableAction run = Actions.run(new Runnable() {
            @Override
            public void run() {
                canTouch = true;
            }
        });
        head.addAction(Actions.sequence(Actions.moveTo(position.x - head.getWidth() / 2, position.y, 1),
                run));
    }

    /**
     * Spends 68 coins (the amount shown as "x68" in initScreenUIs) for a new round, or opens the
     * coin-buying dialog when the balance is short.
     */
    private void challengeOnceMore() {
        int myCoins = PlayerData.getInstance().getCoins();
        //钻石充足的话
        if (myCoins >= 68) {
            SoundPlayer.playSound("sound.buy.success");
            PlayerData.getInstance().spendCoins(68);
            ActorUtils.saveData();
            //刷新一下顶部背包的数量显示
            refreshTopBag();
            DailyChallengeManager dm = DailyChallengeManager.getInstance();
            int curTimes = dm.getChallengeTimes();
            // New levels and a reset finished count are stored only while the stored count is
            // under the maximum minus one; with the same check in checkOnceMore, the retry group
            // is offered only when this write will happen.
            if (curTimes < DailyChallengeManager.MAX_CHALLENGE_TIMES - 1) {
                // 生成新的关卡列表
                List<Integer> levels = dm.pickLevels();
                String levelListStr = dm.encodeLevels(levels);

                // 保存到Preferences
                ActorUtils.putString(dm.preferences, "dailyChallengeList", levelListStr, false);
                // Of the three writes, only the last passes true as its final argument; the first
                // two pass false.
                ActorUtils.putString(dm.preferences, "dailyChallengeTimes", curTimes + 1 + "", false);
                ActorUtils.putInt(dm.preferences, "dailyChallengeFinishedCount", 0, true);
            }
            //从第一关开始
            autoMoveToNextChallenge = false;
            initProperties();
            initState();
            refresh();

            finishCount = 0;
            //给第一关添加点击监听
            Actor level0 = findActor("level1");
            final int index = levels.get(finishCount);
            level0.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.playSound("sound.button.click");
                    showPassConditionDialog(index);
                }
            });
        }
        //钻石不足的话
        else {
            hideTopBag();
            openBuyCoinDialog();
        }
    }

    /**
     * Animates the head to the next target for the *_MOVE states, following positionHead, which
     * has already placed it at the start point. For example, with finishCount 3 in
     * STATE_NOMAL_MOVE, the head starts on level3 and moves to level4. In the two-level and
     * all-level states it moves to a reward button and then opens that reward's dialog. Touch
     * stays off until the one-second move ends.
     */
    private void checkAutoMoveToNextLevel() {
        Actor level = null;
        Vector2 position = null;
        RunnableAction run = null;
        if (state == STATE_NOMAL_MOVE) {
            level = findActor("level" + (finishCount + 1));
            position = level.localToStageCoordinates(new Vector2(level.getWidth() / 2, 0));
            run = Actions.run(new Runnable() {
                @Override
                public void run() {
                    canTouch = true;
                }
            });

        }
        else if (state == STATE_FINISH_1_TIMES_2_LEVELS_MOVE
                || state == STATE_FINISH_2_TIMES_2_LEVELS_MOVE) {
            level = ui.reward1Button;
            position = level.localToStageCoordinates(new Vector2(level.getWidth() / 2, 0));
            run = Actions.run(new Runnable() {
                @Override
                public void run() {
                    canTouch = true;
                    showReward1();
                }
            });
        }
        else if (state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            level = ui.reward2Button;
            position = level.localToStageCoordinates(new Vector2(level.getWidth() / 2, 0));
            run = Actions.run(new Runnable() {
                @Override
                public void run() {
                    canTouch = true;
                    showReward2();
                }
            });
        }
        // Any other state leaves level null, so touch is enabled at once and nothing blocks the
        // level buttons.
        if (level != null && run != null) {
            head.addAction(Actions.sequence(Actions.moveTo(position.x - head.getWidth() / 2,
                    position.y, 1), run));
        }
        else {
            //其他情况说明不需要自动移动
            canTouch = true;
        }
    }

    /**
     * The retry group is offered only while the stored challenge count is under the maximum minus
     * one, the same limit challengeOnceMore uses to write a new round.
     */
    private void checkOnceMore() {
        int challengeTimes = DailyChallengeManager.getInstance().getChallengeTimes();
        // 检查保存本地的挑战次数，未达上限时显示再次挑战按钮
        if (challengeTimes < DailyChallengeManager.MAX_CHALLENGE_TIMES - 1) {
            ui.retryGroup.setVisible(true);
            ui.challengeGroup.setVisible(false);
        }
        else {
            ui.retryGroup.setVisible(false);
        }
    }

    /**
     * The coin bar starts parked at y equal to the stage height, its bottom on the top edge of the
     * view; showTopBag slides it down into view.
     */
    private void initMyTopBag() {
        myCoinItem = new CoinItem(true);
        itemsGroup = new Group();
        // childrenOnly lets taps on the coin item through while the group's empty area takes no
        // hits.
        itemsGroup.setTouchable(Touchable.childrenOnly);
        ActorLayout.addAt(itemsGroup, 15, 0, myCoinItem);
        itemsGroup.setPosition(stage.getWidth() / 2 - itemsGroup.getWidth() / 2, stage.getHeight());
        addActor(itemsGroup);
    }

    /**
     * 初始化状态
     */
    private void initState() {
        // With autoMove set and finishCount 2, the head goes to reward 1; with 5 or more, it goes
        // to reward 2. The counts 0, 1, 3 and 4 move it on one level. challengeTimes 0 picks the
        // FINISH_1 constants, 1 picks FINISH_2, and anything else is treated as finished twice.
        if (autoMoveToNextChallenge) {
            if (challengeTimes == 0) {
                if (finishCount == 0 || finishCount == 1 || finishCount == 3 || finishCount == 4) {
                    state = STATE_NOMAL_MOVE;
                }
                else if (finishCount == 2) {
                    state = STATE_FINISH_1_TIMES_2_LEVELS_MOVE;
                }
                else if (finishCount >= 5) {
                    state = STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE;
                }
            }
            else if (challengeTimes == 1) {
                if (finishCount == 0 || finishCount == 1 || finishCount == 3 || finishCount == 4) {
                    state = STATE_NOMAL_MOVE;
                }
                else if (finishCount == 2) {
                    state = STATE_FINISH_2_TIMES_2_LEVELS_MOVE;
                }
                else if (finishCount >= 5) {
                    state = STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE;
                }
            }
            else {
                state = STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE;
            }
        }
        else {
            // Without autoMove, any count from 0 to 4 shows the plain map, and 5 or more shows the
            // finished layout for the current retry count.
            if (challengeTimes == 0) {
                if (finishCount >= 0 && finishCount < 5) {
                    state = STATE_NOMAL;
                }
                else if (finishCount >= 5) {
                    state = STATE_FINISH_1_TIMES_All_LEVELS;
                }
            }
            else if (challengeTimes == 1) {
                if (finishCount >= 0 && finishCount < 5) {
                    state = STATE_NOMAL;
                }
                else if (finishCount >= 5) {
                    state = STATE_FINISH_2_TIMES_ALL_LEVELS;
                }
            }
            else {
                state = STATE_FINISH_2_TIMES_ALL_LEVELS;
            }
        }
    }

    /**
     * The dialog closes through closeCallback, which brings back the coin bar that
     * challengeOnceMore hid before opening it.
     */
    private void openBuyCoinDialog() {
        BuildCoinDialog buildCoin = (BuildCoinDialog) new BuildCoinDialog().build();
        buildCoin.closeCallback = new Runnable() {
            @Override
            public void run() {
                showTopBag();
            }
        };
        buildCoin.setPosition(stage.getWidth() / 2 - buildCoin.getWidth() / 2,
                stage.getHeight() / 2 - buildCoin.getHeight() / 2);
        addActor(buildCoin);
    }

    /**
     * Places the head with no animation, centred horizontally on the bottom edge of a button.
     * STATE_NOMAL uses the current level (finishCount + 1). A move state uses its starting point:
     * the last finished level, level 2 or level 5. The other finished states use the reward2
     * button.
     */
    private void positionHead() {
        Actor level = null;
        if (state == STATE_NOMAL) {
            level = findActor("level" + (finishCount + 1));
        }
        else if (state == STATE_NOMAL_MOVE) {
            level = findActor("level" + finishCount);
        }
        else if (state == STATE_FINISH_1_TIMES_2_LEVELS_MOVE
                || state == STATE_FINISH_2_TIMES_2_LEVELS_MOVE) {
            level = findActor("level" + 2);
        }
        else if (state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            level = findActor("level" + 5);
        }
        else {
            level = ui.reward2Button;
        }
        if (level != null) {
            //找到这个关卡按钮的坐标
            Vector2 position = level.localToStageCoordinates(new Vector2(level.getWidth() / 2, 0));
            head.setPosition(position.x - head.getWidth() / 2, position.y);
        }
    }

    /**
     * Shows the first reward's item above the reward1 button, centred on it, with its bottom on
     * the button's top edge.
     */
    private void previewReward1() {
        DailyChallengeManager dm = DailyChallengeManager.getInstance();
        RewardInfo reward = dm.rewardOne;
        preview = new RewardPreview(reward.item);
        // 设置在按钮看得见的合适的位置
        Actor btn = ui.reward1Button;
        Vector2 position = btn.localToStageCoordinates(new Vector2(btn.getWidth() / 2, btn
                .getHeight()));
        preview.setPosition(position.x - preview.getWidth() / 2, position.y);
        this.getStage().addActor(preview);
        // The preview starts with Color.CLEAR, zero alpha, before the "ToastDialogShow" event is
        // fired on it.
        preview.setColor(Color.CLEAR);
        ActorUtils.fireEvent(preview, "ToastDialogShow");
    }

    /**
     * Same as previewReward1 but for rewardTwo and the reward2 button.
     */
    private void previewReward2() {
        DailyChallengeManager dm = DailyChallengeManager.getInstance();
        RewardInfo reward = dm.rewardTwo;
        preview = new RewardPreview(reward.item);
        // 设置在按钮看得见的合适的位置
        Actor btn = ui.reward2Button;
        Vector2 position = btn.localToStageCoordinates(new Vector2(btn.getWidth() / 2, btn
                .getHeight()));
        preview.setPosition(position.x - preview.getWidth() / 2, position.y);
        this.getStage().addActor(preview);
        preview.setColor(Color.CLEAR);
        ActorUtils.fireEvent(preview, "ToastDialogShow");
    }

    /**
     * Must run after initState, since every branch here reads state; it also starts the head
     * animation, so it is called once per setup.
     */
    private void refresh() {
        positionHead();
        checkAutoMoveToNextLevel();
        // 根据状态显示相应的按钮
        if (state == STATE_NOMAL || state == STATE_NOMAL_MOVE) {
            ui.challengeGroup.setVisible(true);
            ui.finishedGroup.setVisible(false);
            ui.retryGroup.setVisible(false);
            ui.reward1Button.setVisible(true);
            ui.reward2Button.setVisible(true);
            head.setVisible(true);
            if (finishCount >= 2) {
                ui.reward1Button.setVisible(false);
            }
        }
        else if (state == STATE_FINISH_1_TIMES_All_LEVELS) {
            ui.challengeGroup.setVisible(false);
            ui.finishedGroup.setVisible(false);
            ui.retryGroup.setVisible(true);
            ui.reward1Button.setVisible(false);
            ui.reward2Button.setVisible(false);
            head.setVisible(false);
        }
        else if (state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE) {
            ui.challengeGroup.setVisible(true);
            ui.finishedGroup.setVisible(false);
            ui.retryGroup.setVisible(false);
            ui.reward1Button.setVisible(false);
            ui.reward2Button.setVisible(true);
            head.setVisible(true);
        }
        else if (state == STATE_FINISH_2_TIMES_ALL_LEVELS
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            // 显示整体完成状态
            ui.challengeGroup.setVisible(false);
            ui.finishedGroup.setVisible(true);
            ui.retryGroup.setVisible(false);
            ui.reward1Button.setVisible(false);
            ui.reward2Button.setVisible(false);
            head.setVisible(false);
        }
        // 先全部设置成已通过
        for (LevelHead lh : levelHeads) {
            lh.setState(LevelState.hasPass);
        }

        // 设置已通过的关卡状态，未通过关卡状态为锁住，当前关卡状态为相应状态
        if (state == STATE_FINISH_1_TIMES_All_LEVELS || state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            for (int i = 1; i <= 5; i++) {
                LevelHead lh = (LevelHead) findActor("level" + i);
                if (lh != null)
                    lh.setState(LevelState.lock);
            }
        }
        else {
            // Example with finishCount 2: levels 1 and 2 keep hasPass, levels 4 and 5 are locked
            // and level 3 becomes current. With finishCount 4, only level 5 is changed, to
            // current.
            if (finishCount + 2 <= 5) {
                for (int i = finishCount + 2; i <= 5; i++) {
                    LevelHead lh = (LevelHead) findActor("level" + i);
                    if (lh != null)
                        lh.setState(LevelState.lock);
                }
            }

            // 处理当前关卡
            LevelHead lh = (LevelHead) findActor("level" + (finishCount + 1));
            if (lh != null)
                lh.setState(LevelState.current);
        }
    }

    private void refreshTopBag() {
        if (myCoinItem != null) {
            myCoinItem.refresh();
        }
    }

    /**
     * Opens the pass-condition dialog for the level at position index, but only for the current
     * level, while touch is allowed and the round is not finished.
     */
    private void showPassConditionDialog(final int index) {
        //判断自动前进的时候如果其他按钮是不能点击的
        if (!canTouch)
            return;
        if (state == STATE_FINISH_1_TIMES_All_LEVELS
                || state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            return;
        }
        // index is zero-based and finishCount counts finished levels, so only the next unplayed
        // level matches; with finishCount 2, only the "level3" button (index 2) opens a dialog.
        if (index == finishCount) {
            try {
                // The level definition is flagged as a daily challenge before the dialog shows it;
                // any exception while loading or building is printed and the dialog is skipped.
                LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(levels.get(index));
                levelData.setDailyChallenge(true);
                Runnable closeCallback = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                PassConditionDialog dialog = (PassConditionDialog) new PassConditionDialog(levelData).build();
                dialog.setCloseCallback(closeCallback);
                Stage stage = this.getStage();
                ActorLayout.centerIn(dialog, stage);
                stage.addActor(dialog);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the first reward. After the dialog closes, the button is hidden, data is saved and the
     * head continues to level 3, which re-enables touch.
     */
    private void showReward1() {
        DailyChallengeManager dm = DailyChallengeManager.getInstance();
        RewardInfo reward = dm.rewardOne;
        RewardDialog dialog = (RewardDialog) new RewardDialog().build();
        dialog.setReward(reward.item);
        dialog.setCloseCallback(new Runnable() {
            @Override
            public void run() {
                ui.reward1Button.setVisible(false);
                ActorUtils.saveData();
                autoMoveToLevel3();
            }
        });
        ActorLayout.centerIn(dialog, this.getStage());
        this.getStage().addActor(dialog);
    }

    /**
     * Gives the final reward. After the dialog closes, the button and the head are hidden, data is
     * saved, and checkOnceMore decides whether the retry group appears.
     */
    private void showReward2() {
        DailyChallengeManager dm = DailyChallengeManager.getInstance();
        RewardInfo reward = dm.rewardTwo;
        RewardDialog dialog = (RewardDialog) new RewardDialog().build();
        dialog.setReward(reward.item);
        dialog.setCloseCallback(new Runnable() {
            @Override
            public void run() {
                ui.reward2Button.setVisible(false);
                head.setVisible(false);
                ActorUtils.saveData();
                checkOnceMore();
                // Touch is enabled here directly because no further animation follows.
                canTouch = true;
            }
        });
        ActorLayout.centerIn(dialog, this.getStage());
        this.getStage().addActor(dialog);
    }

    @Override
    public void afterRender(float arg0) {
        // Called every frame, so the progress text always follows the manager's current value
        // without explicit refresh calls.
        ui.progressLabel.setText(DailyChallengeManager.getInstance().getProgressText());
        ui.progressShadowLabel.setText(DailyChallengeManager.getInstance().getProgressText());
    }

    @Override
    public void bindListeners() {
        ui.backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameHolder.get().goScreen(LevelScreen.class);
            }
        });

        // The reward buttons only show a preview; the rewards themselves are given by the
        // auto-move path in checkAutoMoveToNextLevel.
        ui.reward1Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                previewReward1();
            }
        });

        ui.reward2Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                previewReward2();
            }
        });

        ui.challengeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("sound.button.click");
                challengeOnceMore();
            }
        });

        ui.passConditionButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showPassConditionDialog(finishCount);
            }
        });

        // Each "levelN" button passes the zero-based index N-1; showPassConditionDialog compares
        // it with finishCount.
        for (int i = 1; i <= 5; i++) {
            final int index = i - 1;
            Actor level = findActor("level" + i);
            level.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    showPassConditionDialog(index);
                }
            });
        }

    }

    /**
     * Reverses showTopBag: it slides the bar back above the top edge and fades it out together
     * over 0.2 seconds.
     */
    public void hideTopBag() {
        itemsGroup.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(stage.getWidth() / 2 - itemsGroup.getWidth() / 2, stage.getHeight(),
                        0.2f, Interpolation.pow2In), Actions.alpha(0.0f, 0.2f, Interpolation.pow2In))));
    }

    @Override
    public void initProperties() {
        DailyChallengeManager dm = DailyChallengeManager.getInstance();
        boolean needRefresh = false;
        List<Integer> levels = null;

        // 检查日期是否变化
        String currentDate = dm.dateFormat.format(new Date());
        String savedDate = ActorUtils.getString(dm.preferences, "dailyChallengeDate", null);
        // A missing or empty saved date counts as a new day, as does a date that differs from
        // today's formatted date.
        if (!StringUtils.isNotEmpty(savedDate) || !currentDate.equals(savedDate)) {
            // 日期变化了，需要刷新，重置关卡
            needRefresh = true;
        }
        else {
            // 日期相同，检查关卡数据是否有效
            String levelListStr = ActorUtils.getString(dm.preferences, "dailyChallengeList", null);
            if (StringUtils.isNotEmpty(levelListStr)) {
                // The stored list is comma-separated level ids; a non-numeric entry makes
                // Integer.parseInt throw NumberFormatException out of this method.
                String[] levelStrs = levelListStr.split(",");
                levels = new ArrayList<Integer>();
                for (String levelStr : levelStrs) {
                    levels.add(Integer.parseInt(levelStr));
                }
            }

            // 如果关卡数据为空或不是5个关卡，需要刷新
            if (levels == null || levels.size() != 5) {
                needRefresh = true;
            }
        }

        // A new day or a broken list resets the whole record: new levels, zero finished, zero
        // retries and today's date, and only the date write passes true.
        if (needRefresh || levels == null) {
            // 生成新的关卡列表
            levels = dm.pickLevels();
            String levelListStr = dm.encodeLevels(levels);

            // 保存到Preferences
            ActorUtils.putString(dm.preferences, "dailyChallengeList", levelListStr, false);
            ActorUtils.putInt(dm.preferences, "dailyChallengeFinishedCount", 0, false);
            ActorUtils.putInt(dm.preferences, "dailyChallengeTimes", 0, false);
            ActorUtils.putString(dm.preferences, "dailyChallengeDate", currentDate, true);
        }

        // 设置状态
        this.levels = levels;
        // Counts are read back from the manager after any reset, so a new day starts at
        // finishCount 0 and challengeTimes 0.
        finishCount = DailyChallengeManager.getInstance().getFinishedCount();
        challengeTimes = DailyChallengeManager.getInstance().getChallengeTimes();
        initState();
    }

    @Override
    public void initScreenUIs() {
        // Runs after initProperties has filled levels, because each LevelHead below takes its
        // level id from it.
        super.bindUI("ui/screen/daily_challenge_screen.xml");
        ui.bindTo(stage.getRoot());
        // Each placeholder is replaced by a LevelHead with the same name, parent and position, so
        // later lookups by "levelN" reach the LevelHead.
        for (int i = 1; i <= 5; i++) {
            Actor a = findActor("level" + i);
            LevelHead lh = new LevelHead(levels.get(i - 1), i, 0, LevelState.lock);
            lh.setName("level" + i);
            lh.setPosition(a.getX(), a.getY());
            a.getParent().addActor(lh);
            a.remove();
            levelHeads.add(lh);
        }
        // 显示钻石数
        ui.priceLabel.setText("x68");

        gameUser = PlayerData.getInstance().getGameUser();
        head = new PlayerHead(gameUser);
        // The head is drawn over the level buttons; disabling its touch lets taps reach the button
        // beneath it.
        head.setTouchable(Touchable.disabled);
        addActor(head);
        initMyTopBag();

        showTopBag();
        // 刷新
        refresh();
    }

    @Override
    public void setContextMap(Map<String, Object> context) {
        // A null context, or one without the key, keeps the current autoMoveToNextChallenge value,
        // which is false by default.
        if (context == null) {
            return;
        }
        if (context.containsKey(key_autoMoveToNextChallenge)) {
            this.autoMoveToNextChallenge = VUtil.getBooleanValue(context,
                    key_autoMoveToNextChallenge, false);
        }
    }

    /**
     * The bar starts transparent, waits half a second, then slides to just below the top margin
     * while fading in over 0.2 seconds.
     */
    public void showTopBag() {
        itemsGroup.setColor(Color.CLEAR);
        itemsGroup.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.parallel(Actions.moveTo(stage.getWidth() / 2 - itemsGroup.getWidth() / 2,
                        stage.getHeight() - GameConfig.topMargin - itemsGroup.getHeight(), 0.2f,
                        Interpolation.pow2In), Actions.alpha(1.0f, 0.2f, Interpolation.pow2Out))));
    }
}
