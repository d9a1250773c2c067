/*
 * Shows one page (section) of the level map: a scroll pane holds a MapPage built from a map
 * layout, with a bobbing head marker on the level to play next, top-bar resource items, side
 * buttons and a series of dialogs. setContextMap reads the navigation context, initProperties
 * turns it into a section, a level range and a map file, and initScreenUIs builds the page, fades
 * it in and then starts checkShowDialogChain. That chain opens at most one startup dialog at a
 * time and runs again from each dialog's close callback until it reaches its final branch.
 * Changing pages never edits this screen: loadNextPage, loadPrevPage and doReward each navigate to
 * LevelScreen again with a new positionLevel in the context. An edge drag is shared state across
 * three places: the pane listener arms it, afterRender drives its progress bar, and touchUp turns
 * the page if the drag was held long enough.
 */
package com.fenvabex.match3.screen;

import shared.common.base.scene.helper.ActorUtils;

import app.game.LevelUi;
import app.config.GameConfig;
import app.game.engine.platform.auth.ChannelLoginService;
import app.game.engine.scene.actor.widget.RewardIcon;
import app.game.engine.util.ActorLayout;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.game.match.data.entity.BuildStatus;
import app.game.match.data.entity.BuildStepDefine;
import app.game.match.data.entity.BuildStepState;
import app.game.match.data.entity.GameUser;
import app.game.match.data.entity.LevelData;
import app.game.match.data.entity.PageReward;
import app.game.match.view.widget.ChallengeButton;
import app.game.match.view.widget.HeadMarker;
import app.game.match.view.widget.LevelHead;
import app.game.match.view.widget.LotteryButton;
import app.game.match.view.preview.RewardPreview;
import app.game.match.view.dialog.BeginnerPackDialog;
import app.game.match.view.dialog.BuyVipDialog;
import app.game.match.view.dialog.DailyCheckInDialog;
import app.game.match.view.dialog.LeaderboardDialog;
import app.game.match.view.dialog.LotteryDialog;
import app.game.match.view.dialog.LuckyPackDialog;
import app.game.match.view.dialog.PassConditionDialog;
import app.game.match.view.dialog.RewardDialog;
import app.game.match.view.dialog.SavingCoinsDialog;
import app.game.match.view.dialog.SelectSectionDialog;
import app.game.match.view.dialog.VipDialog;
import app.game.match.view.bag.CoinItem;
import app.game.match.view.bag.LifeItem;
import app.game.match.view.bag.StarItem;
import app.game.match.view.bag.TopBagItem;
import app.game.match.manager.BuildRoomManager;
import app.game.match.manager.DailyChallengeManager;
import app.game.match.manager.DailyCheckInManager;
import app.game.match.manager.PlayerData;
import app.game.match.manager.SavingCoinManager;
import app.guide.ActorSelector;
import app.game.service.VipManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.common.LorroLix;
import com.fenvabex.frame.BaseDialog;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.frame.VUtil;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.RewardType;
import com.fenvabex.match3.core.enums.LevelState;
import com.fenvabex.match3.utils.LevelDataReaderAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LevelScreen extends VScreen {
    /**
     * Milliseconds an edge drag must be held before releasing turns the page; it is also the
     * progress bar's maximum, so the bar is full exactly when a turn is allowed.
     */
    public static final long TOUCH_TIME = 500L;
    /**
     * Context-map keys read in setContextMap; positionLevel is also written whenever this screen
     * navigates to another page.
     */
    public static final String key_positionLevel = "positionLevel";
    public static final String key_firstLoginReward = "firstLoginReward";
    public static final String key_autoMoveToNextLevel = "autoMoveToNextLevel";
    /**
     * Levels per section: section n covers levels (n-1)*30+1 to n*30, so section 3 holds levels 61
     * to 90.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * Number of distinct map layouts that sections cycle through, so section 6 reuses the first
     * layout.
     */
    public static final int MAP_COUNT = 5;
    public int totalSections; // 总的段落数
    /**
     * Derived from the unlocked level count and never more than totalSections; edge drags and
     * loadNextPage stop at this section.
     */
    public int openedSections; // 已出现的段落数
    public int currentSection; // 当前段落编号 start from 1
    /**
     * First and last level shown on this page, both inclusive; endLevel is clamped to 1760.
     */
    public int startLevel;
    public int endLevel;
    public int positionLevel; //定位到某个关卡，如果是0的话，就定位到下一个要闯的关卡
    /**
     * Read once in initProperties; the level after it is treated as the current level to play.
     */
    public int maxPassLevel;
    public boolean firstLoginReward; // 是否显示首次登录奖励
    public boolean autoMoveToNextLevel; // 是否自动飞到下一个关卡
    public LevelUi ui = new LevelUi();
    public GameUser gameUser;
    public ScrollPane pane;
    public Group contentGroup;
    public Group headGroup;
    public Group itemsGroup;
    public LotteryButton lottery;
    public ChallengeButton dailyChallenge;
    public ChallengeButton room;

    public TopBagItem myLifeItem;
    public TopBagItem myCoinItem;
    public TopBagItem myStarItem;
    public String mapUiFilePath;
    public MapPage page;
    public List<PageReward> pageRewards;
    /**
     * Milliseconds timestamp at which the current edge drag was armed; 0 means no drag is armed.
     */
    public long touchTime = 0L;
    public boolean dragedDown = false; // 是否向下拖动
    public boolean dragedUp = false; // 是否向上拖动

    public LevelScreen(VGame game) {
        super(game);
    }

    @Override
    public void setContextMap(Map<String, Object> maps) {
        if (maps == null)
            return;
        if (maps.containsKey(key_positionLevel)) {
            this.positionLevel = VUtil.getIntValue(maps, key_positionLevel, 1);
        }
        if (maps.containsKey(key_firstLoginReward)) {
            this.firstLoginReward = VUtil.getBooleanValue(maps, key_firstLoginReward, false);
        }
        if (maps.containsKey(key_autoMoveToNextLevel)) {
            this.autoMoveToNextLevel = VUtil.getBooleanValue(maps,
                    key_autoMoveToNextLevel, false);
        }
    }

    @Override
    public void afterRender(float delta) {
        super.afterRender(delta);
        if (dragedUp) {
            if (this.pane.getVisualScrollPercentY() == 1) {
                long time = System.currentTimeMillis() - touchTime;
                this.ui.pageProgress.setProgress(time);
            } else {
                dragedUp = false;
                touchTime = 0L;
                this.ui.pageProgress.setProgress(0);
                this.ui.pageTipGroup.setVisible(false);
            }
        } else if (dragedDown) {
            if (this.pane.getVisualScrollPercentY() == 0) {
                long time = System.currentTimeMillis() - touchTime;
                this.ui.pageProgress.setProgress(time);
            } else {
                dragedDown = false;
                touchTime = 0L;
                this.ui.pageProgress.setProgress(0);
                this.ui.pageTipGroup.setVisible(false);
            }
        }
    }

    @Override
    public Batch initBatch() {
        // A polygon-capable batch whose buffer size is 10000.
        return new PolygonSpriteBatch(10000);
    }

    @Override
    public void initProperties() {
        gameUser = PlayerData.getInstance().getGameUser(); // 获取GameUser
        maxPassLevel = gameUser.user.getPassLevel(); // 获取最大通过关卡

        // loggedIn becomes true only when a login service exists and reports a login; the service
        // is cast to ChannelLoginService.
        if (LorroLix.loginService != null) {
            ChannelLoginService ls = (ChannelLoginService) LorroLix.loginService;
            if (ls.isLoggedIn()) {
                gameUser.loggedIn = true;
            } else {
                gameUser.loggedIn = false;
            }
        } else {
            gameUser.loggedIn = false;
        }

        totalSections = 59; // 先写死了，总计有59个段落
        // Integer division by page size: 75 unlocked levels give 75/30+1 = 3 opened sections. The
        // result is capped just below, also after unlockAll.
        openedSections = PlayerData.getInstance().getUnlockedLevelCount() / PAGE_SIZE + 1;
        if (GameConfig.unlockAll) {
            openedSections = totalSections;
        }
        if (openedSections > totalSections) {
            openedSections = totalSections;
        }

        // 根据通过的关卡数，计算出当前属于哪个段落
        if (positionLevel != 0 && positionLevel <= 1760) {
            // positionLevel 61 gives (61-1)/30+1 = 3, so the page containing the requested level
            // is shown.
            currentSection = (positionLevel - 1) / PAGE_SIZE + 1;
        } else {
            // Falls back to the page of the highest passed level. maxPassLevel 30 gives section 1,
            // not 2. maxPassLevel 0 gives -1/30+1 = 1, because Java integer division truncates
            // toward zero.
            currentSection = (maxPassLevel - 1) / PAGE_SIZE + 1;
        }

        // Section 3 gives levels 61 to 90. Section 59 would end at 1770, so the clamp cuts the
        // last page short at 1760.
        startLevel = (currentSection - 1) * PAGE_SIZE + 1;
        endLevel = currentSection * PAGE_SIZE;
        endLevel = MathUtils.clamp(endLevel, 1, 1760);
        // Section 7 gives (6 % 5)+1 = 2, which loads "ui/map/map2_1.xml".
        mapUiFilePath = "ui/map/map" + ((currentSection - 1) % MAP_COUNT + 1) + "_1.xml";

        // One booster is picked at random each time the screen is set up. The same list backs both
        // the reward preview and the reward dialog, so they always agree.
        Array<RewardType> lists = new Array<RewardType>();
        lists.add(RewardType.boosterA);
        lists.add(RewardType.boosterB);
        lists.add(RewardType.boosterC);
        List<PageReward> rewards = new ArrayList<PageReward>();
        rewards.add(new PageReward(RewardType.coin, 200));
        rewards.add(new PageReward(lists.random(), 1));
        rewards.add(new PageReward(RewardType.unlimitedLife30Min, 1));
        pageRewards = rewards;
    }

    @Override
    public void initScreenUIs() {
        setCanTouch(false);
        this.bindUI("ui/screen/level_screen.xml");
        this.ui.bind(this.getStage().getRoot());

        initLotteryButton();
        initDailyChallengButton();
        initRoomButton();

        // The steps below depend on their order: initLevels must fill contentGroup before
        // positionHead and positionY look up level actors, and initMyTopBag must create itemsGroup
        // before postProcessUI and hiddenButtonsImmediately use it.
        ui.mapContainer.setSize(stage.getWidth(), stage.getHeight());
        ActorLayout.stretch(ui.mapContainer);

        contentGroup = new Group();
        contentGroup.setSize(stage.getWidth(), stage.getHeight());

        pane = new ScrollPane(contentGroup);
        // Scrolls vertically only.
        pane.setScrollingDisabled(true, false);
        pane.setSize(stage.getWidth(), stage.getHeight());
        pane.setSmoothScrolling(false);
        // A scroll that starts does not cancel touch focus held by other listeners; the fling
        // listener in bindListeners cancels it explicitly when the pane is mid-scroll.
        pane.setCancelTouchFocus(false);

        ui.mapContainer.addActor(pane);
        // Matches the progress bar's range to the hold time that edge drags must reach.
        ui.pageProgress.maxValue = TOUCH_TIME;

        // 初始化关卡信息
        initLevels();

        // 初始化生命值信息和金币信息
        initMyTopBag();

        // 放置Head
        positionHead();
        positionY();

        // UI后期矫正
        postProcessUI();

        // 瞬间隐藏按钮
        hiddenButtonsImmediately();

        // 淡入界面
        getStage().getRoot().setColor(Color.CLEAR);
        getStage().addAction(
                Actions.sequence(Actions.alpha(1, 0.2F), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        checkShowDialogChain();
                    }
                })));
    }

    @Override
    public void initAudios() {
        SoundPlayer.playMusic("music.level.bg");
    }

    @Override
    public void bindListeners() {
        // Each dialog button below follows the same pattern: hide the buttons, open the dialog,
        // and show the buttons again from the dialog's close callback.
        ui.leaderboardButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                game.goScreen(LeaderboardScreen.class);
            }
        });
        ui.sectionButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                hiddenButtons();
                showSelectSectionDialog();
            }
        });
        ui.leaderboardDialogButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                hiddenButtons();

                Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        showButtons();
                    }
                };

                LeaderboardDialog dialog = new LeaderboardDialog();
                dialog.build();
                dialog.setCloseCallback(callback);

                ActorLayout.centerInStage(dialog, stage);
                stage.addActor(dialog);
            }
        });

        lottery.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                SoundPlayer.play("sound.button.click");
                doLottery();
            }
        });

        ui.beginnerPackButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                hiddenButtons();

                Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        showButtons();
                    }
                };

                BeginnerPackDialog dialog = new BeginnerPackDialog();
                dialog.build();
                dialog.setCloseCallback(callback);

                ActorLayout.centerInStage(dialog, stage);
                stage.addActor(dialog);
            }
        });

        ui.vipButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                hiddenButtons();

                Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        showButtons();
                    }
                };

                // Declared as VipDialog but built as BuyVipDialog. It uses the closedCallback
                // field and show(stage) instead of setCloseCallback.
                VipDialog dialog = new BuyVipDialog();
                dialog.build();
                dialog.closedCallback = callback;

                ActorLayout.centerInStage(dialog, stage);
                stage.addActor(dialog);
                dialog.show(stage);
            }
        });

        ui.savingCoinButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("sound.button.click");
                hiddenButtons();
                showSavingCoinsDialog();
            }
        });
        // Added as a capture listener so it sees the fling first. A fling while the pane is
        // between its edges cancels touch focus, so actors under the finger do not also treat the
        // release as a click.
        pane.addCaptureListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (pane.getVisualScrollPercentY() > 0 && pane.getVisualScrollPercentY() < 1)
                    pane.cancelTouchFocus();
            }
        });
        // Handles the drag-to-turn-page gesture; afterRender updates the progress bar in between.
        pane.addListener(new InputListener() {
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Scroll percent 1 is the bottom of the content, where the previous page lies. The
                // !dragedUp check arms the drag only once, so touchTime keeps the start of the
                // hold; the tip shows the previous section's number at y 250.
                if (pane.getVisualScrollPercentY() == 1F && currentSection > 1) {
                    if (!dragedUp) {
                        dragedUp = true;
                        touchTime = System.currentTimeMillis();
                        ui.pageTipGroup.setVisible(true);
                        ui.pageTipGroup.setY(250);
                        ui.sectionLabel.setText(LorroLix.localization.b("vstring/label_section")
                                + " " + (currentSection - 1));
                    }
                } else if (pane.getVisualScrollPercentY() == 0F
                        && currentSection < openedSections && !dragedDown) {
                    dragedDown = true;
                    touchTime = System.currentTimeMillis();
                    ui.pageTipGroup.setVisible(true);
                    ui.pageTipGroup.setY(1000);
                    ui.sectionLabel.setText(LorroLix.localization.b("vstring/label_section")
                            + " " + (currentSection + 1));
                }
            }

            // Turns the page only if the drag is still armed, was held for at least TOUCH_TIME and
            // the pane is still at the same edge. For example, armed at 1000 ms and released at
            // 1600 ms gives 600 ≥ 500, so the page turns. Whatever the outcome, the drag state is
            // reset.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (dragedDown && touchTime > 0 && (System.currentTimeMillis() - touchTime) >= TOUCH_TIME
                        && pane.getVisualScrollPercentY() == 0) {
                    loadNextPage();
                } else if (dragedUp && touchTime > 0 && (System.currentTimeMillis() - touchTime) >= TOUCH_TIME
                        && pane.getVisualScrollPercentY() == 1) {
                    loadPrevPage();
                }
                ui.pageTipGroup.setVisible(false);
                touchTime = 0;
                dragedDown = false;
                dragedUp = false;
            }

            // Returning true claims the touch, which scene2d requires before it delivers
            // touchDragged and touchUp for that touch to this listener.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });
    }

    /**
     * Places the life, coin and star items in a row with 15 units of spacing, centred at the top
     * of the stage. Only the life and coin items get open/close hooks, and those hooks hide and
     * show the side buttons around whatever those items open.
     */
    private void initMyTopBag() {
        myLifeItem = new LifeItem(true);
        myCoinItem = new CoinItem(true);
        myStarItem = new StarItem(false);
        itemsGroup = new Group();
        // The group itself takes no hits; only its items do.
        itemsGroup.setTouchable(Touchable.childrenOnly);
        ActorLayout.layoutRow(itemsGroup, 15, 0, myLifeItem, myCoinItem, myStarItem);
        itemsGroup.setPosition(stage.getWidth() / 2f - itemsGroup.getWidth() / 2f,
                stage.getHeight() - itemsGroup.getHeight());
        addActor(itemsGroup);

        Runnable onOpen = new Runnable() {
            @Override
            public void run() {
                hiddenButtons();
            }
        };
        Runnable onClose = new Runnable() {
            @Override
            public void run() {
                showButtons();
            }
        };
        myLifeItem.onOpen = onOpen;
        myCoinItem.onOpen = onOpen;
        myLifeItem.onClose = onClose;
        myCoinItem.onClose = onClose;
    }

    /**
     * 放置Head
     */
    private void positionHead() {
        // The marker's target is the next level to play, capped at the last level: maxPassLevel 45
        // gives 46.
        int passLevel = maxPassLevel + 1;
        if (passLevel > 1760) {
            passLevel = 1760;
        }

        // When the screen was opened on the level just passed with auto-move on, the marker starts
        // on that level so autoMoveToNextLevel can animate it to the next one.
        if (autoMoveToNextLevel && positionLevel != 0 && positionLevel == maxPassLevel
                && maxPassLevel <= 1760) {
            passLevel = positionLevel;
        }
        // The marker is created only when its target lies on this page; otherwise headGroup stays
        // null, which also makes needAutoMoveToNextLevel return false.
        if (passLevel >= startLevel && passLevel <= endLevel) {
            Actor level = contentGroup.findActor("level" + passLevel);
            Vector2 coordinate = level.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));

            if (coordinate != null) {
                headGroup = new HeadMarker(gameUser);
                headGroup.setTouchable(Touchable.disabled);
                headGroup.setPosition(coordinate.x, coordinate.y);
                // Bobs 12 units up and back, 0.5 s each way, forever.
                headGroup.addAction(Actions.forever(Actions.sequence(
                        Actions.moveBy(0, 12, 0.5F), Actions.moveBy(0, -12, 0.5F))));
                contentGroup.addActor(headGroup);
            }
        }
    }

    private void positionY() {
        // Scrolls to positionLevel, or to the next level to play when positionLevel is 0 or
        // negative.
        int passLevel = positionLevel;
        if (passLevel <= 0) {
            passLevel = maxPassLevel + 1;
            if (passLevel > 1760) {
                passLevel = 1760;
            }
        }
        Actor level = contentGroup.findActor("level" + passLevel);
        // A level that is not on this page falls back to the origin.
        Vector2 coordinate = level != null ? level.localToAscendantCoordinates(contentGroup, new Vector2(0, 0))
                : new Vector2(0, 0);
        // Scroll target for the level's y: offset by half the stage height, plus 50.
        final float dY = coordinate.y - stage.getHeight() / 2 + 50;
        pane.addAction(Actions.delay(0.05F, Actions.run(new Runnable() {
            @Override
            public void run() {
                pane.scrollTo(0, dY, stage.getWidth(), stage.getHeight());
            }
        })));
    }

    /**
     * 初始化关卡图文件
     */
    private void initLevels() {
        // The page is inserted at index 0, so it draws beneath the head marker added later.
        // contentGroup takes the page's height, so the pane can scroll across the whole map.
        page = new MapPage(this.startLevel, this.endLevel, this.mapUiFilePath);
        page.setPosition(contentGroup.getWidth() / 2 - page.getWidth() / 2, 0);
        contentGroup.addActorAt(0, page);
        contentGroup.setHeight(page.getHeight());
        // A page whose levels are all passed hides its reward group. For example, a page of levels
        // 61 to 90 hides it once maxPassLevel is 90 or more.
        if (maxPassLevel >= endLevel && !needAutoMoveToNextLevel()) {
            page.rewardGroup.setVisible(false);
        }
    }

    /**
     * A map page loaded from a layout file. The constructor's order matters: bindUI loads the
     * actors, initPositionMap reads the numbered placeholders, initUI finds the named groups and
     * places level heads at the recorded spots, and addListeners needs the groups that initUI
     * found.
     */
    public class MapPage extends Group {

        public int startLevel;
        public int endLevel;
        public String uiFilePath;
        public Group bgGroup;
        public Group topDoor;
        public Group bottomDoor;
        public Actor previewActor;
        public Group levelGroup;
        public Group rewardGroup;
        public RewardIcon reward;
        /**
         * Maps the 1-based slot on the page to the position of that slot's placeholder in the
         * layout.
         */
        public Map<Integer, Vector2> positionMap = new HashMap<>();

        public MapPage(int startLevel, int endLevel, String uiFilePath) {
            this.startLevel = startLevel;
            this.endLevel = endLevel;
            this.uiFilePath = uiFilePath;
            bindUI();
            initPositionMap();
            initUI();
            addListeners();
        }

        private void addListeners() {
            rewardGroup.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("sound.button.click");
                    showPrevReward(rewardGroup, pageRewards);
                }
            });
            topDoor.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("sound.button.click");
                    topDoor.addAction(Actions.sequence(Actions.scaleTo(0.9F, 0.9F, 0.1F),
                            Actions.scaleTo(1, 1, 0.1F)));
                    loadNextPage();
                }
            });
            bottomDoor.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("sound.button.click");
                    bottomDoor.addAction(Actions.sequence(Actions.scaleTo(0.9F, 0.9F, 0.1F),
                            Actions.scaleTo(1, 1, 0.1F)));
                    loadPrevPage();
                }
            });
        }

        private void bindUI() {
            UiLoader.load(this, uiFilePath);
        }

        private void initPositionMap() {
            for (int i = 1; i <= PAGE_SIZE; i++) {
                // Placeholders are named by slot number, from "1" to "30". Missing slots are
                // skipped, and each one found is removed once its position is stored, so only
                // level heads remain.
                Actor levelMarker = findActor("" + i);
                if (levelMarker != null) {
                    positionMap.put(i, new Vector2(levelMarker.getX(), levelMarker.getY()));
                    levelMarker.remove();
                }
            }
        }

        private void initUI() {
            bgGroup = (Group) findActor("bgGroup");
            rewardGroup = (Group) findActor("rewardGroup");
            reward = (RewardIcon) findActor("reward");
            levelGroup = (Group) findActor("levelGroup");
            topDoor = (Group) findActor("topDoor");
            bottomDoor = (Group) findActor("bottomDoor");
            // The first page has no previous page to open, and the page ending at 1760 has no next
            // page.
            if (startLevel == 1) {
                bottomDoor.setVisible(false);
            }
            if (endLevel == 1760) {
                topDoor.setVisible(false);
            }
            int count = 1;
            // count is the slot on the page, so on page 3 level 61 uses slot 1 and level 90 uses
            // slot 30.
            for (int level = startLevel; level <= endLevel; level++, count++) {
                Vector2 mark = positionMap.get(count);
                Actor levelHead = getLevelHead(level);
                // This name is how positionHead, positionY and autoMoveToNextLevel find a level
                // through findActor.
                levelHead.setName("level" + level);
                levelHead.setPosition(mark.x, mark.y);
                levelGroup.addActor(levelHead);
            }
        }

        /**
         * Keeps at most one preview: any earlier one still on the page is stopped and removed
         * first. The new one is centred 100 units above the clicked actor's top, starts
         * transparent, plays "ToastDialogShow" and then removes itself.
         */
        private void showPrevReward(Actor actor, List<PageReward> rewards) {
            // 如果有预览就删除
            if (previewActor != null && previewActor.getParent() != null) {
                previewActor.clearActions();
                previewActor.remove();
            }

            RewardPreview prieview = new RewardPreview(rewards);
            prieview.setPosition(actor.getX(Align.center), actor.getY(Align.top) + 100,
                    Align.center);
            addActor(prieview);

            prieview.setColor(Color.CLEAR);
            prieview.addAction(Actions.sequence(ActorUtils.animationAction("ToastDialogShow"),
                    Actions.removeActor()));
            previewActor = prieview;
        }
    }

    private LevelHead getLevelHead(int level) {
        // Levels up to maxPassLevel are passed, maxPassLevel+1 is current, and later levels are
        // locked. With maxPassLevel 45, level 44 is passed, 46 is current and 47 is locked.
        final LevelData levelData = PlayerData.getInstance().getLevelData(level);
        LevelState state = LevelState.lock;
        int stars = 0;
        if (level <= maxPassLevel + 1) {
            if (level == maxPassLevel + 1) { // 当前要闯的关卡
                state = LevelState.current;
            } else { // 已通关的关卡
                state = LevelState.hasPass;
                // A passed level with no stored data shows 3 stars.
                stars = levelData == null ? 3 : levelData.stars;
            }
        }

        final LevelHead head = new LevelHead(level, level, stars, state);
        boolean click = false;
        // Only passed or current levels open their pass-condition dialog, unless unlockAll is set.
        if (GameConfig.unlockAll || state == LevelState.hasPass || state == LevelState.current) {
            click = true;
        }
        if (click) {
            head.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hiddenButtons();
                    showPassConditionDialog(level);
                    super.clicked(event, x, y);
                }
            });
        }
        return head;
    }

    /**
     * Hides the reward group and opens a RewardDialog with pageRewards. On close it disables touch
     * and reloads the screen at the next level, capped at 1760. For example, maxPassLevel 90 gives
     * positionLevel 91, which is section 4, so the player lands on the next page.
     */
    private void doReward(Actor rewardGroup) {
        rewardGroup.setVisible(false);
        final int nextLevel = maxPassLevel + 1;
        int fNextLevel = nextLevel > 1760 ? 1760 : nextLevel;
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                // 切换场景
                setCanTouch(false);
                Map<String, Object> ctx = new HashMap<String, Object>();
                ctx.put(key_positionLevel, fNextLevel);
                game.goScreen(LevelScreen.class, ctx);
            }
        };
        RewardDialog dialog = new RewardDialog();
        dialog.setRewards(pageRewards);
        dialog.build();
        dialog.setCloseCallback(callback);

        ActorLayout.centerInStage(dialog, stage);
        stage.addActor(dialog);
    }

    /**
     * Null checks let this run even before initMyTopBag has created the items.
     */
    private void refreshTopBag() {
        if (myLifeItem != null) {
            myLifeItem.refresh();
        }
        if (myCoinItem != null) {
            myCoinItem.refresh();
        }
        if (myStarItem != null) {
            myStarItem.refresh();
        }
    }

    /**
     * Pins the side buttons to the top right, the bottom group to the bottom centre and the items
     * to the top centre.
     */
    private void postProcessUI() {
        ActorLayout.alignToStage(ui.buttonsGroup, stage, Align.right | Align.top);
        ActorLayout.alignToStage(ui.bottomGroup, stage, Align.center | Align.bottom);
        ActorLayout.alignToStage(itemsGroup, stage, Align.center | Align.top);
    }

    /**
     * 隐藏按钮
     */
    public void hiddenButtons() {
        // Moves are relative: buttons slide 300 right and items slide up by their own height, and
        // showButtons moves them back by the same amounts. Calls must therefore alternate with
        // showButtons, or the groups drift further off screen.
        ui.buttonsGroup.addAction(Actions.parallel(Actions.moveBy(300, 0, 0.3F, Interpolation.pow2In),
                Actions.alpha(0, 0.3F, Interpolation.pow2In)));
        itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0.3F, Interpolation.pow2In),
                Actions.alpha(0, 0.3F, Interpolation.pow2In))));
    }

    /**
     * 瞬间隐藏按钮
     */
    public void hiddenButtonsImmediately() {
        // The same offsets as hiddenButtons, applied instantly, so the first showButtons call
        // brings the groups back to their laid-out positions.
        ui.buttonsGroup.addAction(Actions.parallel(Actions.moveBy(300, 0, 0), Actions.alpha(0, 0)));
        itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0), Actions.alpha(
                0, 0)));
    }

    /**
     * 显示按钮
     */
    public void showButtons() {
        // Reverses hiddenButtons over 0.5 s and then refreshes the bag values, badges, button
        // visibility and button stacking, so every dialog close updates the side bar.
        ui.buttonsGroup.addAction(Actions.parallel(Actions.moveBy(-300, 0, 0.5F, Interpolation.pow2Out),
                Actions.alpha(1, 0.5F, Interpolation.pow2Out)));
        itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, -itemsGroup.getHeight(), 0.5F, Interpolation.pow2Out),
                Actions.alpha(1, 0.5F, Interpolation.pow2Out)));
        refreshTopBag();
        refreshBuildRoomButton();
        refreshDailyChallengButton();
        refreshBeginnerPackButton();
        refreshVipButton();
        refreshSavingCoinButton();
        refreshButtonsVisible();
    }

    private void loadNextPage() {
        // Recomputes the opened sections from the current player data rather than the field,
        // capped at 59. currentSection 2 leads to positionLevel 61.
        int openedSections = PlayerData.getInstance().getUnlockedLevelCount() / PAGE_SIZE + 1;
        if (GameConfig.unlockAll) {
            openedSections = 59;
        }
        openedSections = openedSections > 59 ? 59 : openedSections;
        int section = currentSection + 1;
        if (section <= openedSections) {
            SoundPlayer.play("sound.button.click");
            Map<String, Object> ctx = new HashMap<String, Object>();
            ctx.put(key_positionLevel, (section - 1) * PAGE_SIZE + 1);
            game.goScreen(LevelScreen.class, ctx);
        }
    }

    private void loadPrevPage() {
        // Does nothing on section 1; currentSection 3 leads to positionLevel 31, the first level
        // of section 2.
        int section = currentSection - 1;
        if (section > 0) {
            SoundPlayer.play("sound.button.click");
            Map<String, Object> ctx = new HashMap<String, Object>();
            ctx.put(key_positionLevel, (section - 1) * PAGE_SIZE + 1);
            game.goScreen(LevelScreen.class, ctx);
        }
    }

    private void doLottery() {
        hiddenButtons();
        showLotteryDialog();
    }

    private void showLotteryDialog() {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                showButtons();
            }
        };
        LotteryDialog dialog = new LotteryDialog();
        dialog.build();
        dialog.setCloseCallback(callback);

        ActorLayout.centerInStage(dialog, stage);
        stage.addActor(dialog);
    }

    private void showSelectSectionDialog() {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                showButtons();
            }
        };
        SelectSectionDialog dialog = new SelectSectionDialog(currentSection);
        dialog.build();
        dialog.setCloseCallback(callback);

        ActorLayout.centerInStage(dialog, stage);
        stage.addActor(dialog);
    }

    private void initLotteryButton() {
        lottery = new LotteryButton();
        ui.lotteryGroup.addActor(lottery);
    }

    private void initDailyChallengButton() {
        dailyChallenge = new ChallengeButton(new String[]{"new_dailyChallenge"}, 10, "dailyChallenge");
        dailyChallenge.setName("dailyChallenge");
        dailyChallenge.onClick = new Runnable() {
            @Override
            public void run() {
                goDailyChallengeScreen(false);
            }
        };
        ui.dailyChallengeGroup.addActor(dailyChallenge);
    }

    /**
     * Opens the daily challenge screen, passing whether it should move on to the next challenge
     * automatically.
     */
    private void goDailyChallengeScreen(boolean autoMoveToNextChallenge) {
        Map<String, Object> ctx = new HashMap<String, Object>();
        ctx.put("autoMoveToNextChallenge", autoMoveToNextChallenge);
        game.goScreen(DailyChallengeScreen.class, ctx);
    }

    private void initRoomButton() {
        room = new ChallengeButton(new String[]{"new_buildRoomC"}, 5, "room");
        room.setName("room");
        room.onClick = new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("sound.button.click");
                // Any room name other than "roomB" or "roomC", null included, opens RoomAScreen.
                Class<? extends VScreen> screenClazz = RoomAScreen.class;
                String room = BuildRoomManager.getInstance().getCurrentRoom();
                if ("roomB".equals(room)) {
                    screenClazz = RoomBScreen.class;
                } else if ("roomC".equals(room)) {
                    screenClazz = RoomCScreen.class;
                }
                GameHolder.get().goScreen(screenClazz, null);
            }
        };
        ui.roomGroup.addActor(room);
    }

    /**
     * Non-VIP players never get the VIP daily reward; for VIPs, VipManager decides.
     */
    private boolean needShowVipDailyReward() {
        if (VipManager.getInstance().isVip()) {
            return VipManager.getInstance().hasDailyReward();
        }
        return false;
    }

    /**
     * Shows 50 coins and one each of boosterA and boosterB. Closing the dialog returns to the
     * dialog chain. Today's date, formatted by VipManager's dateFormat, is stored under
     * "vipRewardDate" as soon as the dialog opens, not when it closes.
     */
    private void showVipDailyRewardDialog() {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                checkShowDialogChain();
            }
        };
        List<PageReward> rewards = new ArrayList<PageReward>();
        rewards.add(new PageReward(RewardType.coin, 50));
        rewards.add(new PageReward(RewardType.boosterA, 1));
        rewards.add(new PageReward(RewardType.boosterB, 1));
        RewardDialog dialog = (RewardDialog) new RewardDialog().build();
        dialog.setTitle(LorroLix.localization.b("vstring/vip_daily_reward"));
        dialog.setRewards(rewards);
        dialog.setCloseCallback(callback);

        ActorLayout.centerInStage(dialog, stage);
        stage.addActor(dialog);

        // 记录今天已领取VIP每日奖励
        VipManager vipManager = VipManager.getInstance();
        String rewardDate = vipManager.dateFormat.format(new Date());
        ActorUtils.putString(vipManager.prefs, "vipRewardDate", rewardDate, true);
    }

    /**
     * Checks the startup dialogs in a fixed priority order and opens the first one that applies.
     * Each dialog's close callback calls this method again, so they appear one after another. A
     * step stops repeating only if its condition turns false: firstLoginReward is cleared, the
     * buy-VIP time and newStart flag are stored, and the VIP date is written.
     */
    private void checkShowDialogChain() {
        setCanTouch(false);

        if (firstLoginReward) {
            setCanTouch(true);
            showFirstLoginRewardDialog();
        } else if (needShowVipDailyReward()) {
            setCanTouch(true);
            showVipDailyRewardDialog();
        } else if (needShowDailyCheckInReward()) {
            setCanTouch(true);
            showDailyCheckInDalog();
        } else if (needShowBuyVipDialog()) {
            setCanTouch(true);
            showBuyVipDialog();
        } else if (needAutoMoveToNextLevel()) {
            // This branch leaves touch disabled; the callbacks of the auto-move animation enable
            // it again.
            autoMoveToNextLevel();
        } else {
            setCanTouch(true);
            showButtons();
            // The lucky pack is checked only when no "level" guide is shown.
            if (!ActorSelector.getInstance().tryShowGuide("level",
                    getStage().getRoot(), null)) {
                checkShowLuckyPack();
            }
        }
    }

    private boolean needShowDailyCheckInReward() {
        return DailyCheckInManager.getInstance().isOpen()
                && DailyCheckInManager.getInstance().isPending();
    }

    /**
     * Only for non-VIP players who have passed at least level 9. A newStart flag shows the dialog
     * at once; otherwise it shows when 4 hours (14,400,000 ms) have passed since it was last
     * shown. A missing timestamp reads as 0, so the dialog shows.
     */
    private boolean needShowBuyVipDialog() {
        boolean needShow = false;

        if (!VipManager.getInstance().isVip()
                && PlayerData.getInstance().getGameUser().user.getPassLevel() >= 9) {

            // The labelled block lets the newStart case skip the time check.
            experiment:
            {
                if (GameHolder.get().getBooleanValue("newStart", false)) {
                    needShow = true;
                    break experiment;
                }

                long lastShowTime = ActorUtils.getLong(PlayerData.getInstance().prefs, "lastShowVipDialogTime", 0L);
                if (System.currentTimeMillis() - lastShowTime >= 4 * 60 * 60 * 1000) {
                    needShow = true;
                }
            }
        }

        return needShow;
    }

    /**
     * True only when this screen was opened on the level just passed, auto-move is requested and
     * the head marker exists on this page.
     */
    private boolean needAutoMoveToNextLevel() {
        if (autoMoveToNextLevel) {
            if (positionLevel != 0 && headGroup != null
                    && positionLevel == maxPassLevel
                    && maxPassLevel <= 1760) { // 自动飞到下一关
                return true;
            }
        }
        return false;
    }

    private void autoMoveToNextLevel() {
        // Cleared first so the dialog chain cannot choose this branch again.
        autoMoveToNextLevel = false; // 取消自动对准下一关
        final int nextLevel = maxPassLevel + 1;
        final int fNextLevel = nextLevel > 1760 ? 1760 : nextLevel;
        // Level 90 with 90 % 30 == 0 ends a page: the marker fades out over 1 s and then doReward
        // runs. Level 45 is mid-page: the marker moves to level46 over 0.6 s, waits 0.2 s and then
        // opens that level's pass-condition dialog.
        if (maxPassLevel % PAGE_SIZE == 0) { // 如果是整页奖励 显示奖励
            Runnable callback = new Runnable() {
                @Override
                public void run() {
                    setCanTouch(true);
                    doReward(page.rewardGroup);
                }
            };
            headGroup.addAction(Actions.sequence(Actions.alpha(0, 1),
                    Actions.run(callback)));
        } else { // 不是奖励的关卡，就只显示关卡过关条件
            Runnable callback = new Runnable() {
                @Override
                public void run() {
                    setCanTouch(true);
                    showPassConditionDialog(fNextLevel);
                }
            };
            Actor level = contentGroup.findActor("level" + fNextLevel);
            Vector2 coordinate = level.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
            if (coordinate != null) {
                headGroup.addAction(Actions.sequence(Actions.moveTo(coordinate.x,
                        coordinate.y, 0.6F, Interpolation.pow2), Actions.delay(0.2F),
                        Actions.run(callback)));
            }
        }
    }

    /**
     * Offers 600 coins and 30 minutes of unlimited life. The flag is cleared so the next pass of
     * the chain moves on.
     */
    private void showFirstLoginRewardDialog() {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                checkShowDialogChain();
            }
        };
        List<PageReward> rewards = new ArrayList<PageReward>();
        rewards.add(new PageReward(RewardType.coin, 600));
        rewards.add(new PageReward(RewardType.unlimitedLife30Min, 1));
        RewardDialog dialog = (RewardDialog) new RewardDialog().build();
        dialog.setTitle(LorroLix.localization.b("vstring/title_first_login_reward"));
        dialog.setRewards(rewards);
        dialog.setCloseCallback(callback);

        ActorLayout.centerInStage(dialog, stage);
        stage.addActor(dialog);
        firstLoginReward = false;
    }

    private void showDailyCheckInDalog() {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                checkShowDialogChain();
            }
        };
        // Uses BaseDialog's closeCallback field to return to the dialog chain.
        BaseDialog dialog = new DailyCheckInDialog();
        dialog.build();
        dialog.closeCallback = callback;

        ActorLayout.centerInStage(dialog, stage);
        stage.addActor(dialog);
    }

    private void showBuyVipDialog() {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                checkShowDialogChain();
            }
        };
        VipDialog dialog = new VipDialog();
        dialog.build();
        dialog.closedCallback = callback;

        ActorLayout.centerInStage(dialog, stage);
        stage.addActor(dialog);
        dialog.show(stage);

        // Clearing newStart and storing the current time keep needShowBuyVipDialog false for the
        // next 4 hours.
        game.putData("newStart", false); // 不再显示游戏开始时候的购买VIP引导了
        ActorUtils.putLong(PlayerData.getInstance().prefs, "lastShowVipDialogTime", System.currentTimeMillis(), true);
    }

    private void showPassConditionDialog(int targetLevel) {
        // Loads the level definition and marks unlimited life when the stored end time is still in
        // the future. Any exception is printed, and no dialog is shown.
        try {
            LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(targetLevel);
            if (PlayerData.getInstance().getUnlimitedLifeEnd() - System.currentTimeMillis() > 0) {
                levelData.setUnlimitedLife(true);
            }
            Runnable callback = new Runnable() {
                @Override
                public void run() {
                    showButtons();
                }
            };
            PassConditionDialog dialog = new PassConditionDialog(levelData);
            dialog.build();
            dialog.setCloseCallback(callback);

            ActorLayout.centerInStage(dialog, stage);
            stage.addActor(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing through the callback shows the buttons and replays the pack's fly-in animation;
     * dismissing only shows the buttons.
     */
    private void showLuckyPackDialog() {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                showButtons();
                ActorUtils.playAnimation(LevelScreen.this.ui.luckyPack, "LuckyPackFly");
            }
        };
        Runnable onDismiss = new Runnable() {
            @Override
            public void run() {
                showButtons();
            }
        };
        LuckyPackDialog dialog = new LuckyPackDialog();
        dialog.build();
        dialog.setCloseCallback(callback);
        dialog.onDismiss = onDismiss;

        ActorLayout.centerInStage(dialog, stage);
        stage.addActor(dialog);
    }

    private void checkShowLuckyPack() {
        // Each call hides the pack, parks it just off the left edge and shifts it vertically by a
        // random -200 to 100 from its current y.
        ui.luckyPack.setVisible(false);
        ui.luckyPack.setX(-ui.luckyPack.getWidth());
        ui.luckyPack.moveBy(0, MathUtils.random(-200, 100));
        // Shown only online, once at least 5 levels are unlocked, and at most once every 4 minutes
        // (240,000 ms); the timestamp is saved when the pack is shown.
        if (ActorUtils.isOnline() && PlayerData.getInstance().getUnlockedLevelCount() >= 5) {
            long lastShowTime = ActorUtils.getLong(PlayerData.getInstance().prefs, "lastShowLuckyPackTime", 0L);
            if (System.currentTimeMillis() - lastShowTime >= 4 * 60 * 1000) {
                ActorUtils.putLong(PlayerData.getInstance().prefs, "lastShowLuckyPackTime", System.currentTimeMillis(), true);
                ui.luckyPack.setVisible(true);
                ActorUtils.playAnimation(ui.luckyPack, "LuckyPackFly");
                ui.luckyPack.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        hiddenButtons();
                        showLuckyPackDialog();
                        ui.luckyPack.setVisible(false);
                    }
                });
            }
        }
    }

    private void refreshDailyChallengButton() {
        // The badge shows when the challenge state is 0 and progress is 0 to 4. A closed or
        // finished challenge leaves the badge as it was.
        if (dailyChallenge.isOpen() && !dailyChallenge.isFinished()) {
            DailyChallengeManager manager = DailyChallengeManager
                    .getInstance();
            int progress = manager.getProgress();
            boolean showTips = manager.getState() == 0 && (progress >= 0 && progress < 5);
            dailyChallenge.badge.setVisible(showTips);
        }
    }

    private void refreshBuildRoomButton() {
        // Badge if any queued build step's end time has passed, or if any step definition's
        // required level is at or below the player level.
        if (room.isOpen() && !room.isFinished()) {
            String roomName = BuildRoomManager.getInstance().getCurrentRoom();
            BuildStatus status = BuildRoomManager.getInstance().getStatus(roomName);
            List<BuildStepState> activeList = status.activeSteps;
            List<BuildStepState> queueList = status.queuedSteps;
            List<BuildStepDefine> defineList = status.stepDefines;
            boolean showTips = false;

            // 队列中有已到时间的步骤则显示提示
            complete:
            {
                if (queueList != null && queueList.size() > 0) {
                    for (BuildStepState step : queueList) {
                        long now = System.currentTimeMillis();
                        if (step.endTime <= now) {
                            showTips = true;
                            break complete;
                        }
                    }
                }
            }

            if (!showTips) {
                int level = PlayerData.getInstance().getPlayerLevel();
                if (defineList != null && defineList.size() > 0) {
                    for (BuildStepDefine define : defineList) {
                        if (level >= define.requiredLevel) {
                            showTips = true;
                            break;
                        }
                    }
                }
            }

            room.badge.setVisible(showTips);
        }
    }

    private void refreshVipButton() {
        // Uses the user record's vip field, where 1 means VIP, rather than VipManager.
        SocializeUser user = PlayerData.getInstance().getGameUser().user;
        boolean isVip = user.getVip() != null
                && user.getVip().intValue() == 1;
        if (isVip) {
            ui.vipButton.setVisible(false);
        } else {
            ui.vipButton.setVisible(true);
        }
    }

    private void refreshBeginnerPackButton() {
        // Only hides the button once the beginner pack is marked as 1; nothing here shows it
        // again.
        SocializeUser user = PlayerData.getInstance().getGameUser().user;
        if (user.getBeginnerPack() != null && user.getBeginnerPack().intValue() == 1) {
            ui.beginnerPackButton.setVisible(false);
        }
    }

    private void refreshSavingCoinButton() {
        if (SavingCoinManager.getInstance().isOpen()) {
            ui.savingCoinButton.setVisible(true);
        } else {
            ui.savingCoinButton.setVisible(false);
        }
    }

    private void showSavingCoinsDialog() {
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                showButtons();
            }
        };
        SavingCoinsDialog dialog = new SavingCoinsDialog();
        dialog.build();
        dialog.setCloseCallback(callback);

        ActorLayout.centerInStage(dialog, stage);
        stage.addActor(dialog);
    }

    /**
     * Stacks the side buttons downward from lotteryGroup's y, in the order saving coins, beginner
     * pack, VIP, each below the previous one with 6 units of padding. For example, lottery y 800
     * and 100-unit buttons give 694, 588 and 482. Only y changes; visibility is set elsewhere.
     */
    private void refreshButtonsVisible() {
        SocializeUser user = PlayerData.getInstance().getGameUser().user;
        List<Actor> list = new ArrayList<Actor>();

        if (SavingCoinManager.getInstance().isOpen()) {
            list.add(ui.savingCoinButton);
        }

        if (user.getBeginnerPack() == null || user.getBeginnerPack().intValue() != 1) {
            list.add(ui.beginnerPackButton);
        }

        if (!VipManager.getInstance().isVip()) {
            list.add(ui.vipButton);
        }

        float padding = 6;
        float y = ui.lotteryGroup.getY();
        float heightSum = 0;
        for (int i = 0; i < list.size(); i++) {
            Actor actor = list.get(i);
            heightSum += actor.getHeight() + padding;
            actor.setY(y - heightSum);
        }
    }

    @Override
    public void back() {
    }
}
