/*
 * Shows two paged leaderboards, player progress and pets, in separate vertical scroll panes, with
 * a tab pair to switch between them and, for a logged-in player, a bar showing that player's own
 * rank. initProperties resets the paging state and fetches the session, then initScreenUIs builds
 * the layout and requests the first player page. Each HTTP response is handed to the render
 * thread, which appends rows and advances the page counter. afterRender requests the next page
 * when the visible pane is scrolled to its end. A single isLoading flag allows only one list
 * request at a time, and the gone flag stops callbacks from touching the UI once the screen is
 * closed.
 */
package com.fenvabex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.ui.actors.MultiStateButton;
import com.fenvabex.ui.actors.MultiStateButtonGroup;

import navigation.MapNavigator;

import app.asset.GameAssets;
import app.core.AdManager;
import app.core.PlayerStore;
import app.http.GetUserRankPositionListener;
import app.http.GetUserTopRankListener;
import app.model2.SocializeUser;
import app.pet.network.FindUsersCallback;
import app.pet.network.PetSystemRequests;
import app.pet.network.PetTopRankListener;
import app.screens.success.BannerPanel;
import app.screens.success.DigitPanel;
import app.screens.success.ToolbarPanel;

import app.log.Logger2;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;

import java.util.ArrayList;
import java.util.List;

import auth.AuthSession;

import model.PetSystemUser;

import app.api.ResultCallback;
import server.ServerConfig;

import app.dialog2.SettingDialog;

/**
 * Relies on this call order: initProperties sets gameUser, initUI reads it, and bindListeners
 * attaches listeners to ui.closeButton and the tab buttons that initUI creates.
 */
public class LeaderboardScreen extends VScreen {

    /**
     * Caps the rows in each list at 500. Later pages stop adding rows once the running count
     * reaches it, and hasNext1 or hasNext2 then turns false.
     */
    public static final int MAX_RANK = 500;

    /**
     * Holds references to groups found in the layout, and the field names differ from the actor
     * ids. headerGroup holds "contentGroup" (player list), contentGroup holds "contentGroup2" (pet
     * list), bottomGroup holds "myInfoGroup", leftGroup holds "tabGroup", rightGroup holds
     * "titleGroup", iconImage holds "bg" and frameImage holds the "loading" indicator.
     */
    ToolbarPanel ui = new ToolbarPanel();
    /**
     * pane1 and table1 carry the player ranking, pane2 and table2 the pet ranking.
     */
    ScrollPane pane1, pane2;
    Table table1, table2;
    MultiStateButtonGroup typeMuitiStateButtons;
    MultiStateButton btnRankLevel;
    MultiStateButton btnRankPetLevel;

    /**
     * Holds only the page that just arrived, between the response and showUsers or
     * showPetSystemUsers, which consume it and set it back to null.
     */
    List<SocializeUser> dataList1;
    List<PetSystemUser> dataList2;
    /**
     * Page number sent in the next request, starting at 1. showUsers advances it after each page
     * is displayed.
     */
    int pageNum1 = 1;
    int pageSize1 = 50;
    /**
     * Stays false until a page has been shown, so afterRender cannot request page 2 before page 1
     * has arrived.
     */
    boolean hasNext1 = false;
    int pageNum2 = 1;
    int pageSize2 = 50;
    boolean hasNext2 = false;
    /**
     * Set when the close button is pressed; pending response handlers check it and skip all UI
     * work.
     */
    boolean gone = false;  // 是否已关闭界面
    /**
     * Shared by both lists, so a player-page load also blocks a pet-page load and the other way
     * round.
     */
    boolean isLoading = false;
    /**
     * Rows shown so far in the player list, which is also the rank number given to the most recent
     * row. The pet list uses count2 the same way.
     */
    int count1 = 0;
    int count2 = 0;
    /**
     * Active tab: 0 for the player ranking, 1 for the pet ranking. afterRender and the player-load
     * callback both read it.
     */
    int type = 0;
    /**
     * Session built in initProperties. Its user supplies the crack flag, the id used for the
     * own-rank lookup, and the data for the own-info bar.
     */
    AuthSession gameUser;

    public LeaderboardScreen(VGame game) {
        super(game);
    }

    /**
     * Builds a fresh click listener each time it is called. The listener plays the click sound and
     * opens a SettingDialog on this screen's stage, and MyInfoLineGroup attaches it to its edit
     * button and its name label.
     */
    private InputListener getEditLister() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SettingDialog dialog = new SettingDialog();
                dialog.build(LeaderboardScreen.this.getStage());
            }
        };
    }

    /**
     * Loads the screen layout, creates the two tab buttons and sizes both scroll panes, then adds
     * the own-info bar and selects the player tab. It must run after initProperties, because it
     * dereferences gameUser.
     */
    private void initUI() {
        AdManager.refresh();
        super.setShowBannerBg(false);
        super.bindUI("ui/screen/leaderboard_screen.xml");
        Group root = stage.getRoot();
        ui.headerGroup = (Group) root.findActor("contentGroup");
        ui.contentGroup = (Group) root.findActor("contentGroup2");
        ui.bottomGroup = (Group) root.findActor("myInfoGroup");
        ui.leftGroup = (Group) root.findActor("tabGroup");
        ui.rightGroup = (Group) root.findActor("titleGroup");
        ui.iconImage = (Image) root.findActor("bg");
        ui.frameImage = (Image) root.findActor("loading");
        ui.closeButton = (ImageButton) root.findActor("close");

        btnRankLevel = new MultiStateButton("rankTypeStateBtn",
                "leaderboard/typeLevelOn", "leaderboard/typeLevelOff", "leaderboard/typeLevelOff");
        btnRankLevel.setTagTexture(MultiStateButton.Tag.tagNew, "core/new");

        btnRankPetLevel = new MultiStateButton("rankTypeStateBtn",
                "leaderboard/typePetLevelOn", "leaderboard/typePetLevelOff", "leaderboard/typePetLevelOff");
        btnRankPetLevel.setTagTexture(MultiStateButton.Tag.tagNew, "core/new");

        // Tab clicks are handled by the listeners added in bindListeners, so this hook is left
        // with no action.
        typeMuitiStateButtons = new MultiStateButtonGroup(new MultiStateButton[]{btnRankLevel, btnRankPetLevel}) {
            @Override
            public void bindClickAction(MultiStateButton btn) {

            }
        }.setPadding(50).build();
        ui.leftGroup.addActor(typeMuitiStateButtons);
        UiHelper.center(typeMuitiStateButtons);

        postProcessUI();

        // getY(2) is the top edge of bottomGroup (2 is Align.top in libGDX). The player pane
        // therefore runs from the top of the own-info bar up to the title group and leaves the bar
        // visible beneath it.
        ui.headerGroup.setHeight(ui.rightGroup.getY() - ui.bottomGroup.getY(2));
        ui.headerGroup.setY(ui.bottomGroup.getY(2));
        table1 = new Table();
        pane1 = new ScrollPane(table1);
        pane1.setScrollingDisabled(true, false);
        pane1.setCancelTouchFocus(false);
        pane1.setPosition(0, 0);
        pane1.setSize(ui.headerGroup.getWidth(), ui.headerGroup.getHeight());
        ui.headerGroup.addActor(pane1);

        // The pet pane starts at the bottom edge of the own-info bar instead, because
        // switchToPetLevelRank hides that bar and gives the freed space to the list.
        ui.contentGroup.setHeight(ui.rightGroup.getY() - ui.bottomGroup.getY());
        ui.contentGroup.setY(ui.bottomGroup.getY());
        table2 = new Table();
        pane2 = new ScrollPane(table2);
        pane2.setScrollingDisabled(true, false);
        pane2.setCancelTouchFocus(false);
        pane2.setPosition(0, 0);
        pane2.setSize(ui.contentGroup.getWidth(), ui.contentGroup.getHeight());
        ui.contentGroup.addActor(pane2);

        // Stretches the background image to sit 10 units below the pet pane and 5 units above it,
        // so it covers whichever pane is showing.
        ui.iconImage.setY(ui.contentGroup.getY() - 10);
        ui.iconImage.setHeight(ui.contentGroup.getHeight() + 15);

        // 自己的信息条
        if (gameUser.isLoggedIn()) {
            SocializeUser u = gameUser.user;
            // Built with rank index 0, so the bar shows "?" until loadProfile's request returns
            // this player's position.
            MyInfoLineGroup g = new MyInfoLineGroup(u);
            g.setPosition(ui.bottomGroup.getWidth() / 2 - g.getWidth() / 2,
                    ui.bottomGroup.getHeight() / 2 - g.getHeight() / 2);
            ui.bottomGroup.addActor(g);
        }
        // Opens on the player tab; switchToLevelRank sets type 0 and shows the player pane
        // together with the own-info bar.
        btnRankLevel.notifyClicked();
        switchToLevelRank();
    }

    /**
     * Requests one page of players ordered by pass level, then challenge level, then score. The
     * request is dropped if any list load is already in progress. The response is applied on the
     * render thread through showUsers.
     */
    private void loadData(int pageNum, int pageSize) {
        if (isLoading) return;
        isLoading = true;
        ui.frameImage.setVisible(true);
        // True only for a logged-in user whose crack value equals 1; a null value counts as false.
        boolean crack = gameUser.isLoggedIn() && gameUser.user.crack != null && gameUser.user.crack == 1;
        ResultCallback callback = new ResultCallback() {
            @Override
            public void callback(final ApiResult result) {
                // The HTTP callback may run off the render thread, so the table and label changes
                // are posted to Gdx.app.postRunnable to run with the next frame.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ui.frameImage.setVisible(false);
                        dataList1 = (List<SocializeUser>) result.data;

                        // A missing payload is treated as an empty page. showUsers then adds no
                        // rows beyond the first-page header and sets hasNext1 to false.
                        if (dataList1 == null) dataList1 = new ArrayList<>();
                        if (!gone) showUsers();
                        isLoading = false;
                        // Covers a switch to the pet tab while this request was pending.
                        // switchToPetLevelRank skips loading when isLoading is true, so the first
                        // pet page is fetched here once isLoading has been cleared.
                        if (!gone && type == 1 && count2 == 0) loadData2(pageNum2, pageSize2);
                    }
                });
            }
        };

        // if crack is true, no include filter param
        String url = ServerConfig.instance.get("URL_USER") + "?";
        // For players whose crack value is not 1, the query excludes users whose crack is 1; a
        // player with crack 1 sees the list without this filter.
        if (!crack) {
            url = url + "filter=crack,neq,1&";
        }
        // The page parameter is "number,size"; for example the first request ends in "page=1,50"
        // and the next one in "page=2,50".
        url = url + "order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=" + pageNum + "," + pageSize;
        Logger2.debug("getUserTopRank() - pageNum" + pageNum + ",pageSize=" + pageSize + ",crack=" + crack + ", url=" + url);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        httpRequest.setTimeOut(10000);
        httpRequest.setUrl(url);

        // Pre-filled as a failure with message "error" and passed to GetUserTopRankListener
        // together with the callback.
        ResultCallback.ApiResult result = new ResultCallback.ApiResult();
        result.success = false;
        result.message = "error";
        Gdx.net.sendHttpRequest(httpRequest, new GetUserTopRankListener(result, callback));
    }

    /**
     * Same flow as loadData but for the pet ranking, ordered by pet level, then happyValue.
     * PetTopRankListener receives the page and passes it on through FindUsersCallback, which ends
     * in petSystemTopRankCallback.
     */
    private void loadData2(int pageNum, int pageSize) {
        if (isLoading) return;
        isLoading = true;
        ui.frameImage.setVisible(true);
        boolean crack = gameUser.isLoggedIn() && gameUser.user.crack != null && gameUser.user.crack == 1;
        PetSystemRequests req = ServerConfig.petSystemRequests;
        ResultCallback petSystemTopRankCallback = new ResultCallback() {
            @Override
            public void callback(final ApiResult result) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ui.frameImage.setVisible(false);
                        dataList2 = (List<PetSystemUser>) result.data;
                        if (dataList2 == null) dataList2 = new ArrayList<>();
                        if (!gone) showPetSystemUsers();
                        isLoading = false;
                    }
                });
            }
        };
        ResultCallback.ApiResult result = new ResultCallback.ApiResult();
        result.success = false;
        String url = ServerConfig.instance.get("URL_PET_SYSTEM") + "?";
        url = url + "order=level,desc&order=happyValue,desc&page=" + pageNum + "," + pageSize;
        Logger2.debug("getPetSystemTopRank() - pageNum" + pageNum + ",pageSize=" + pageSize + ", url=" + url);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        httpRequest.setTimeOut(10000);
        httpRequest.setUrl(url);

        ResultCallback.ApiResult result2 = new ResultCallback.ApiResult();
        result2.success = false;
        result2.message = "error";

        // Two result objects are passed: result2 to the page listener, and result with req, the
        // crack flag and the final callback to FindUsersCallback.
        Gdx.net.sendHttpRequest(httpRequest,
                new PetTopRankListener(result2, new FindUsersCallback(req, result, crack, petSystemTopRankCallback)));
    }

    /**
     * Loads the next player page only when no request is pending and the previous page showed that
     * more data may exist.
     */
    private void loadNextPage1() {
        if (isLoading) return;
        if (!hasNext1) return;

        loadData(pageNum1, pageSize1);
    }

    private void loadNextPage2() {
        if (isLoading) return;
        if (!hasNext2) return;

        loadData2(pageNum2, pageSize2);
    }

    private void postProcessUI() {
        UiHelper.alignToStage(ui.closeButton, stage, 18);
        UiHelper.alignToStage(ui.rightGroup, stage, 2);
        UiHelper.alignToStage(ui.bottomGroup, stage, 4);
    }

    /**
     * Polls once per frame after rendering. When the pane of the active tab is scrolled fully to
     * its end (visual percent exactly 1), it requests that list's next page, and the isLoading
     * check keeps this to one request at a time.
     */
    @Override
    public void afterRender(float delta) {
        super.afterRender(delta);
        if (isLoading) return;
        if (pane1.getVisualScrollPercentY() == 1 && type == 0) {
            loadNextPage1();
        } else if (pane2.getVisualScrollPercentY() == 1 && type == 1) {
            loadNextPage2();
        }
    }

    @Override
    public void back() {
        SoundPlayer.play("common/sound.button.click");
        // A from value of 1 returns through MapNavigator, and any other value goes to LevelScreen.
        if (getFrom() == 1) {
            MapNavigator.navigate(null);
        } else {
            game.goScreen(LevelScreen.class);
        }
    }

    @Override
    public void bindListeners() {
        ui.closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Set before back() so that a response still in flight after navigation does not
                // add rows or change labels on this screen.
                gone = true;
                back();
            }
        });
        btnRankLevel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                switchToLevelRank();
            }
        });
        btnRankPetLevel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                switchToPetLevelRank();
            }
        });
    }

    @Override
    public void initProperties() {
        super.initProperties();
        type = 0;
        pageNum1 = 1;
        pageNum2 = 1;
        count1 = 0;
        count2 = 0;
        hasNext1 = false;
        hasNext2 = false;
        gone = false;
        isLoading = false;
        gameUser = PlayerStore.getInstance().buildGameState();
    }

    @Override
    public void initScreenUIs() {
        initUI();
        // initUI must come first, because the response handler adds rows to table1, which initUI
        // creates.
        loadData(pageNum1, pageSize1);
    }

    /**
     * Appends one page of pet rows to table2 and updates count2, hasNext2 and pageNum2. On the
     * first page the top three entries fill a single podium row, and every later entry gets its
     * own row numbered by count2.
     */
    public void showPetSystemUsers() {
        // The size is taken before the removals below shrink the list, so hasNext2 reflects the
        // full page length.
        int size = dataList2.size();

        PetLeadboardLineGroup g = null;
        // A count2 of 0 means nothing has been shown yet. Up to three entries are removed from the
        // front for the podium, and missing places stay null.
        if (count2 == 0) {
            PetSystemUser user1 = null;
            if (dataList2.size() > 0) {
                user1 = dataList2.remove(0);
                count2++;
            }
            PetSystemUser user2 = null;
            if (dataList2.size() > 0) {
                user2 = dataList2.remove(0);
                count2++;
            }
            PetSystemUser user3 = null;
            if (dataList2.size() > 0) {
                user3 = dataList2.remove(0);
                count2++;
            }

            PetTopLeadboardLineGroup topLineGroup = new PetTopLeadboardLineGroup(user1, user2, user3);

            table2.row();
            table2.add(topLineGroup);

            // After the podium, ranks continue at 4. For a page of 50, this loop adds ranks 4 to
            // 50 and leaves count2 at 50.
            for (int i = 0; i < dataList2.size(); i++) {
                PetSystemUser user = dataList2.get(i);
                count2++;
                if (user.user.vip != null && user.user.vip == 1) {
                    g = new PetLeadboardLineVipGroup(count2, user);
                } else {
                    g = new PetLeadboardLineGroup(count2, user);
                }
                table2.row();
                table2.add(g);
            }
        } else {
            for (int i = 0; i < dataList2.size(); i++) {
                // Stops at MAX_RANK. With pages of 50, the tenth page brings count2 to exactly
                // 500.
                if (count2 >= MAX_RANK) break;
                PetSystemUser user = dataList2.get(i);
                count2++;
                if (user.user.vip != null && user.user.vip == 1) {
                    g = new PetLeadboardLineVipGroup(count2, user);
                } else {
                    g = new PetLeadboardLineGroup(count2, user);
                }
                table2.row();
                table2.add(g);
            }
        }

        // More pet pages are requested while the last page was not empty and fewer than 500 rows
        // are shown; for example, a page of 12 rows keeps hasNext2 true and the next, empty page
        // sets it to false.
        hasNext2 = (size > 0 && count2 < MAX_RANK);
        dataList2 = null;
        // Advances even when the page was empty, so a later request asks for the page after it.
        pageNum2++;  // next page
    }

    /**
     * Player-list equivalent of showPetSystemUsers: a podium of three on the first page, then rows
     * numbered by count1 with the VIP layout where vip equals 1.
     */
    public void showUsers() {
        int size = dataList1.size();

        LeadboardLineGroup g = null;
        if (count1 == 0) {
            SocializeUser user1 = null;
            if (dataList1.size() > 0) {
                user1 = dataList1.remove(0);
                count1++;
            }
            SocializeUser user2 = null;
            if (dataList1.size() > 0) {
                user2 = dataList1.remove(0);
                count1++;
            }
            SocializeUser user3 = null;
            if (dataList1.size() > 0) {
                user3 = dataList1.remove(0);
                count1++;
            }

            TopLeadboardLineGroup topLineGroup = new TopLeadboardLineGroup(user1, user2, user3);

            table1.row();
            table1.add(topLineGroup);
            if (dataList1.size() > 0) {
                for (int i = 0; i < dataList1.size(); i++) {
                    SocializeUser user = dataList1.get(i);
                    count1++;
                    if (user.vip != null && user.vip == 1) {
                        g = new LeadboardLineVipGroup(count1, user);
                    } else {
                        g = new LeadboardLineGroup(count1, user);
                    }
                    table1.row();
                    table1.add(g);
                }
            }
        } else {
            for (int i = 0; i < dataList1.size(); i++) {
                if (count1 >= MAX_RANK) break;
                SocializeUser user = dataList1.get(i);
                count1++;
                if (user.vip != null && user.vip == 1) {
                    g = new LeadboardLineVipGroup(count1, user);
                } else {
                    g = new LeadboardLineGroup(count1, user);
                }
                table1.row();
                table1.add(g);
            }
        }
        // Unlike the pet list, a page shorter than pageSize1 ends paging. For example, 50 rows
        // keep hasNext1 true while count1 is below 500, and 30 rows set it to false.
        hasNext1 = (size >= pageSize1 && count1 < MAX_RANK);
        dataList1 = null;
        pageNum1++;  // next page
    }

    /**
     * Shows the player pane and the own-info bar and hides the pet pane. No load is started here,
     * because the player list is requested when the screen opens.
     */
    private void switchToLevelRank() {
        ui.headerGroup.setVisible(true);
        ui.contentGroup.setVisible(false);
        ui.bottomGroup.setVisible(true);
        type = 0;
    }

    private void switchToPetLevelRank() {
        ui.headerGroup.setVisible(false);
        ui.contentGroup.setVisible(true);
        ui.bottomGroup.setVisible(false);
        type = 1;
        // Fetches the first pet page only on the first visit and only if no request is pending. A
        // pending player request triggers this load from its own callback.
        if (!isLoading && count2 == 0) {   // first open PetLevelRank
            loadData2(pageNum2, pageSize2);
        }
    }

    /**
     * Turns a missing Integer into 0 for display; for example, a null passLevel shows as "0".
     */
    private static int getIntValue(Integer n) {
        if (n != null) {
            return (int) n;
        }
        return 0;
    }

    /**
     * Podium row for the top three players. Each place has a head image and labels for name, pass
     * level and challenge level, and a null user leaves that place as the layout defines it.
     */
    public class TopLeadboardLineGroup extends Group {

        DigitPanel ui = new DigitPanel();

        SocializeUser user1;
        SocializeUser user2;
        SocializeUser user3;

        public TopLeadboardLineGroup(SocializeUser user1, SocializeUser user2, SocializeUser user3) {
            this.user1 = user1;
            this.user2 = user2;
            this.user3 = user3;
            try {
                bindUI();
                initUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bindUI() {
            UiLoader.load(this, "leaderboardLineTop");
            // The DigitPanel field names do not match the content; for place 1, rankLabel holds
            // nameLabel1, scoreLabel holds levelLabel1 and titleLabel holds challengeLevelLabel1.
            ui.titleLabel = (Label) findActor("challengeLevelLabel1");
            ui.subtitleLabel = (Label) findActor("challengeLevelLabel2");
            ui.countLabel = (Label) findActor("challengeLevelLabel3");
            ui.scoreLabel = (Label) findActor("levelLabel1");
            ui.valueLabel = (Label) findActor("levelLabel2");
            ui.nameLabel = (Label) findActor("levelLabel3");
            ui.rankLabel = (Label) findActor("nameLabel1");
            ui.timeLabel = (Label) findActor("nameLabel2");
            ui.levelLabel = (Label) findActor("nameLabel3");
            Group group1 = (Group) findActor("group1");
            Group group2 = (Group) findActor("group2");
            Group group3 = (Group) findActor("group3");
            ui.iconImage = (Image) findActor("headImg1");
            ui.frameImage = (Image) findActor("headImg2");
            ui.badgeImage = (Image) findActor("headImg3");
            Image rowBg = (Image) findActor("rowBg");
        }

        /**
         * Builds the head image key. A name starting with "head", such as "head3", gives
         * "common/head3"; a null name or any other name gives "common/head_undefine". If the asset
         * cache lacks the key, the image keeps its layout drawable.
         */
        public void initHead(SocializeUser u, Image image) {
            String path = "common/";
            String n = u.headPicFileName;
            if (n == null || !n.startsWith("head")) {
                path += "head_undefine";
            } else {
                path += n;
            }
            if (GameAssets.getInstance().stringCache.contains(path)) {
                image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(path));
            }
        }

        public void initLabel(SocializeUser u, Label l1, Label l2, Label l3) {
            l1.setText(u.displayName == null ? "" : u.displayName);
            l2.setText(String.valueOf(getIntValue(u.passLevel)));
            l3.setText(String.valueOf(getIntValue(u.challengeLevel)));
            // Uses the raw Integer, so 12345 (5 characters) shrinks the label to 0.8, while a null
            // value becomes "null" (4 characters) and keeps full size.
            if (("" + u.challengeLevel).length() > 4) {
                l3.setFontScale(0.8f);
            }
        }

        /**
         * Each place is filled only when its user exists, so a first page with only two players
         * leaves the third place untouched.
         */
        public void initUI() {
            if (user1 != null) {
                initHead(user1, ui.iconImage);
            }
            if (user2 != null) {
                initHead(user2, ui.frameImage);
            }
            if (user3 != null) {
                initHead(user3, ui.badgeImage);
            }

            if (user1 != null) {
                initLabel(user1, ui.rankLabel, ui.scoreLabel, ui.titleLabel);
            }
            if (user2 != null) {
                initLabel(user2, ui.timeLabel, ui.valueLabel, ui.subtitleLabel);
            }
            if (user3 != null) {
                initLabel(user3, ui.levelLabel, ui.nameLabel, ui.countLabel);
            }
        }

    }
    /**
     * Podium row for the top three pets. It shows the owner's head image and name and the pet's
     * level from PetSystemUser.petSystem.
     */
    public class PetTopLeadboardLineGroup extends Group {

        BannerPanel ui = new BannerPanel();

        PetSystemUser user1;
        PetSystemUser user2;
        PetSystemUser user3;

        public PetTopLeadboardLineGroup(PetSystemUser user1, PetSystemUser user2,PetSystemUser user3) {
            this.user1 = user1;
            this.user2 = user2;
            this.user3 = user3;
            try {
                bindUI();
                initUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bindUI() {
            UiLoader.load(this, "petLeaderboardLineTop");
            ui.titleLabel = (Label) findActor("levelLabel1");
            ui.subtitleLabel = (Label) findActor("levelLabel2");
            ui.countLabel = (Label) findActor("levelLabel3");
            // As in the player podium, the field names do not match: valueLabel, nameLabel and
            // descLabel hold the name labels for places 1 to 3, and titleLabel, subtitleLabel and
            // countLabel hold the level labels.
            ui.valueLabel = (Label) findActor("nameLabel1");
            ui.nameLabel = (Label) findActor("nameLabel2");
            ui.descLabel = (Label) findActor("nameLabel3");
            Group group1 = (Group) findActor("group1");
            Group group2 = (Group) findActor("group2");
            Group group3 = (Group) findActor("group3");
            ui.iconImage = (Image) findActor("headImg1");
            ui.frameImage = (Image) findActor("headImg2");
            ui.glowImage = (Image) findActor("headImg3");
            Image rowBg = (Image) findActor("rowBg");
        }

        public void initHead(SocializeUser u, Image image) {
            String path = "common/";
            String n = u.headPicFileName;
            if (n == null || !n.startsWith("head")) {
                path += "head_undefine";
            } else {
                path += n;
            }
            if (GameAssets.getInstance().stringCache.contains(path)) {
                image.setDrawable(GameAssets.getInstance().stringCache.getDrawable(path));
            }
        }

        /**
         * Writes the owner's display name (empty when null) and the pet level, where a null level
         * shows as 0.
         */
        public void initLabel(PetSystemUser petSystemUser, Label l1, Label l2) {
            l1.setText(petSystemUser.user.displayName == null ? "" : petSystemUser.user.displayName);
            l2.setText(String.valueOf(getIntValue(petSystemUser.petSystem.level)));
        }

        public void initUI() {
            if (user1 != null) {
                initHead(user1.user, ui.iconImage);
            }
            if (user2 != null) {
                initHead(user2.user, ui.frameImage);
            }
            if (user3 != null) {
                initHead(user3.user, ui.glowImage);
            }
            if (user1 != null) {
                initLabel(user1, ui.valueLabel, ui.titleLabel);
            }
            if (user2 != null) {
                initLabel(user2, ui.nameLabel, ui.subtitleLabel);
            }
            if (user3 != null) {
                initLabel(user3, ui.descLabel, ui.countLabel);
            }
        }

    }


    /**
     * One ranked player row. It uses the "leaderboardLine" layout unless a subclass overrides
     * bindUI, and shows the head, rank, name, pass level and challenge level.
     */
    public class LeadboardLineGroup extends Group {

        int index;
        SocializeUser user;
        Image headImg;
        Label nameLabel;
        Label rankLabel;
        Label levelLabel;
        Label challengeLevelLabel;
        Group nameGroup;

        /**
         * The order matters: bindUI loads the child actors, initUI looks them up by name, and only
         * then can initHead and initLabel fill them. Any exception is printed, and the row is left
         * partly filled.
         */
        public LeadboardLineGroup(int index, SocializeUser user) {
            this.index = index;
            this.user = user;
            try {
                bindUI();
                initUI();
                initHead();
                initLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bindUI() {
            UiLoader.load(this, "leaderboardLine");
        }

        public void initHead() {
            String path = "common/";
            String n = user.headPicFileName;
            if (n == null || !n.startsWith("head")) {
                path += "head_undefine";
            } else {
                path += n;
            }
            if (GameAssets.getInstance().stringCache.contains(path)) {
                headImg.setDrawable(GameAssets.getInstance().stringCache.getDrawable(path));
            }
        }

        public void initLabel() {
            levelLabel.setText(String.valueOf(getIntValue(user.passLevel)));
            challengeLevelLabel.setText(String.valueOf(getIntValue(user.challengeLevel)));
            // An index of 0 or less shows "?". MyInfoLineGroup uses this while its rank is still
            // unknown.
            if (index <= 0) {
                rankLabel.setText("?");
            } else {
                rankLabel.setText(String.valueOf(index));
            }
            // Shrinks the rank text as it gets longer; for example, rank 7 keeps full size, 42
            // uses 0.95 and 123 uses 0.9.
            int len = ("" + index).length();
            if (len == 2) {
                rankLabel.setFontScale(0.95f);
            } else if (len == 3) {
                rankLabel.setFontScale(0.9f);
            } else if (len == 4) {
                rankLabel.setFontScale(0.8f);
            } else if (len == 5) {
                rankLabel.setFontScale(0.7f);
            } else if (len > 5) {
                rankLabel.setFontScale(0.6f);
            }
            if (("" + user.challengeLevel).length() > 4) {
                challengeLevelLabel.setFontScale(0.8f);
            }
            initNameLabel();
        }

        public void initNameLabel() {
            nameLabel.setText(user.displayName == null ? "" : user.displayName);
        }

        public void initUI() {
            headImg = findActor("headImg");
            nameLabel = findActor("nameLabel");
            rankLabel = findActor("rankLabel");
            levelLabel = findActor("levelLabel");
            challengeLevelLabel = findActor("challengeLevelLabel");
            nameGroup = findActor("nameGroup");
        }

    }

    /**
     * Same row with the "leaderboardLineVip" layout, chosen by showUsers when vip equals 1.
     * Because bindUI is called from the parent constructor, this override must not depend on
     * subclass fields.
     */
    public class LeadboardLineVipGroup extends LeadboardLineGroup {

        public LeadboardLineVipGroup(int index, SocializeUser user) {
            super(index, user);
        }

        @Override
        public void bindUI() {
            UiLoader.load(this, "leaderboardLineVip");
        }
    }
    /**
     * One ranked pet row showing the owner's head and name, the rank and the pet level; it has no
     * challenge-level label.
     */
    public class PetLeadboardLineGroup extends Group {

        int index;
        PetSystemUser petSystemUser;
        Image headImg;
        Label nameLabel;
        Label rankLabel;
        Label levelLabel;
        Group nameGroup;
        public PetLeadboardLineGroup(int index, PetSystemUser petSystemUser) {
            this.index = index;
            this.petSystemUser = petSystemUser;
            try {
                bindUI();
                initUI();
                initHead();
                initLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bindUI() {
            UiLoader.load(this, "petLeaderboardLine");
        }

        public void initHead() {
            String path = "common/";
            String n = petSystemUser.user.headPicFileName;
            if (n == null || !n.startsWith("head")) {
                path += "head_undefine";
            } else {
                path += n;
            }
            if (GameAssets.getInstance().stringCache.contains(path)) {
                headImg.setDrawable(GameAssets.getInstance().stringCache.getDrawable(path));
            }
        }

        public void initLabel() {
            levelLabel.setText(String.valueOf(getIntValue(petSystemUser.petSystem.level)));
            if (index <= 0) {
                rankLabel.setText("?");
            } else {
                rankLabel.setText(String.valueOf(index));
            }
            // Same font scaling as the player row: one digit keeps full size, and six or more
            // digits drop to 0.6.
            int len = ("" + index).length();
            if (len == 2) {
                rankLabel.setFontScale(0.95f);
            } else if (len == 3) {
                rankLabel.setFontScale(0.9f);
            } else if (len == 4) {
                rankLabel.setFontScale(0.8f);
            } else if (len == 5) {
                rankLabel.setFontScale(0.7f);
            } else if (len > 5) {
                rankLabel.setFontScale(0.6f);
            }
            initNameLabel();
        }

        public void initNameLabel() {
            nameLabel.setText(petSystemUser.user.displayName == null ? "" : petSystemUser.user.displayName);
        }

        public void initUI() {
            headImg = findActor("headImg");
            nameLabel = findActor("nameLabel");
            rankLabel = findActor("rankLabel");
            levelLabel = findActor("levelLabel");
            nameGroup = findActor("nameGroup");
        }

    }

    /**
     * Pet row with the "petLeaderboardLineVip" layout, chosen by showPetSystemUsers when the
     * owner's vip equals 1.
     */
    public class PetLeadboardLineVipGroup extends PetLeadboardLineGroup {
        public PetLeadboardLineVipGroup(int index, PetSystemUser petSystemUser) {
            super(index,petSystemUser);
        }
        @Override
        public void bindUI() {
            UiLoader.load(this, "petLeaderboardLineVip");
        }
    }


    /**
     * The logged-in player's own bar. It reuses the player row with the "leaderboardLineMe"
     * layout, makes the name and the edit button open the settings dialog, and fills in the rank
     * from a separate request.
     */
    public class MyInfoLineGroup extends LeadboardLineGroup {

        public MyInfoLineGroup(SocializeUser user) {
            super(0, user);
            loadProfile();
        }

        /**
         * Requests this player's position by id, using the same three-key ordering as the list. On
         * success it stores the position in index and posts updateInfo to the render thread.
         */
        private void loadProfile() {
            int id = gameUser.user.id;
            Integer crack = user.crack;
            // The derived flag only appears in the debug log and is not part of the request.
            boolean _crack = (crack == null) ? false : (crack == 1);

            ResultCallback onRankPositionGotten = new ResultCallback() {
                @Override
                public void callback(final ResultCallback.ApiResult result) {
                    // If the request fails, index stays 0 and the rank label keeps showing "?".
                    if (result.success) {
                        // The position is stored before the hop to the render thread, and
                        // updateInfo reads it there.
                        index = (Integer) result.data;
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (!outerScreen().gone) updateInfo();
                            }
                        });
                    }
                }
            };
            Logger2.debug("getUserRankPosition() - id=" + id + "," + "crack=" + _crack);
            // The ordering is URL-encoded in the path: %20 is a space, giving "passLevel DESC,
            // challengeLevel DESC, score DESC" followed by the player id.
            String url = ServerConfig.instance.get("URL_RANK")
                    + "/passLevel%20DESC,%20challengeLevel%20DESC,%20score%20DESC/" + id;
            Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
            httpRequest.setUrl(url);
            httpRequest.setHeader("X-API-Key", ServerConfig.instance.apiKey);
            httpRequest.setTimeOut(10000);

            ResultCallback.ApiResult result = new ResultCallback.ApiResult();
            result.success = false;
            result.message = "error";
            Gdx.net.sendHttpRequest(httpRequest, new GetUserRankPositionListener(result, onRankPositionGotten));
        }

        @Override
        public void bindUI() {
            UiLoader.load(this, "leaderboardLineMe");
        }

        @Override
        public void initUI() {
            super.initUI();
            // Runs during the parent constructor, after the parent initUI has looked up nameLabel,
            // so both the "edit" actor and the name label get a settings-dialog listener.
            findActor("edit").addListener(getEditLister());
            nameLabel.addListener(getEditLister());
        }

        /**
         * Redraws only the rank and its font scale once the position is known, for example 0.8 for
         * rank 1234. Name and levels keep the values from construction.
         */
        private void updateInfo() {
            rankLabel.setText(String.valueOf(index));
            String rankStr = "" + index;
            int len = rankStr.length();
            if (len == 2) {  // 10
                rankLabel.setFontScale(0.95f);
            } else if (len == 3) {  // 100
                rankLabel.setFontScale(0.9f);
            } else if (len == 4) {  // 1000
                rankLabel.setFontScale(0.8f);
            } else if (len == 5) {  // 10000
                rankLabel.setFontScale(0.7f);
            } else if (len > 5) {   // 100000
                rankLabel.setFontScale(0.6f);
            }
            String levelStr = "" + user.challengeLevel;
            if (levelStr.length() > 4) {
                challengeLevelLabel.setFontScale(0.8f);
            }
        }

        /**
         * Returns the enclosing screen; the rank callback uses it to check gone before updating
         * the bar.
         */
        final LeaderboardScreen outerScreen() {
            return LeaderboardScreen.this;
        }

    }

}
