/*
 * Shows a paged ranking list of players in a scroll pane and appends each page as it arrives,
 * where a pull held past the bottom of the list loads the next page. initProperties resets paging
 * and reads login state. initScreenUIs builds the layout and requests page 1. loadData's callback
 * then hands the list to showUsers on the render thread, which adds rows, advances pageNum and
 * scrolls to the new rows. The fields isLoading, draged and touchTime are shared by the touch
 * listener, afterRender and the load path so only one request runs at a time. A logged-in player
 * also gets an own-rank line in the bottom bar, filled by a second request.
 */
package com.fenvabex.match3.screen;

import a.a.b.b.h.k;

import app.game.LeaderboardScreenUI;
import app.game.bmob.BmobCallback;
import app.game.bmob.BmobConfig;
import app.config.GameConfig;
import app.game.framework.platform.login.LoginServiceImpl;
import app.game.framework.utils.ActorLayout;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.game.logic.data.PlayerData;
import app.game.logic.entity.social.GameUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.entity.resps.GetUserRankPositionResp;
import com.fenvabex.common.LorroLix;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardScreen extends VScreen {
	public LeaderboardScreen(VGame game) {
		super(game);
	}
	/**
	 * Assumed height of one row in pixels; showUsers multiplies it by row counts to compute the
	 * scroll target.
	 */
	public static final float LINE_HEIGHT = 96;
	/**
	 * Milliseconds a pull must be held at the bottom before a release triggers loadNextPage.
	 */
	public static final long TOUCH_TIME = 500;
	public LeaderboardScreenUI ui = new LeaderboardScreenUI();
	/**
	 * The next page to request, 1-based; showUsers advances it only after a page that returned
	 * rows.
	 */
	public int pageNum = 1;//页码
	public int pageSize = 20;//每页数量
	public ScrollPane pane ;
	public Table table;
	/**
	 * Set when leaving via the back button; posted callbacks check it and skip touching this
	 * screen's actors.
	 */
	public boolean gone = false;
	public boolean isLoading = false;
	/**
	 * Rows added across all pages so far; used for the top-three styling and for the scroll
	 * offset.
	 */
	public int count = 0;
	public List<SocializeUser> dataList;
	public GameUser gameUser;
	/**
	 * Start of the current bottom pull in epoch milliseconds, 0 when no pull is active.
	 */
	public long touchTime = 0;
	/**
	 * True while a pull that began at the bottom is in progress.
	 */
	public boolean draged = false;
	
	@Override
	public void afterRender(float dt) {
		super.afterRender(dt);
		// Only an active pull is tracked, and the bar is left alone while a load is running.
		if (!draged || isLoading) {
			return;
		}
		boolean isbottom = false;
		// Exact comparison with 1.0 means the pane must be fully at the bottom, so any upward
		// scroll cancels the pull.
		isbottom = pane.getVisualScrollPercentY() == 1.0f;
		if (isbottom) {
			long time = System.currentTimeMillis() - touchTime;
			// Elapsed milliseconds drive the bar directly, e.g. holding for 250 ms fills half of
			// the 500 maximum.
			ui.pullProgress.setProgress(time);
		} else {
			draged = false;
			touchTime = 0;
			ui.pullProgress.setProgress(0);
			ui.pullProgress.setVisible(false);
		}
	}
	
	@Override
	public void back() {
		SoundPlayer.playSound("sound.button.click");
		game.goScreen(LevelScreen.class);
	}

	@Override
	public void bindListeners() {
		ui.backBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x,float y) {
            	// Set before leaving so that a page or rank result arriving later does not update
            	// this screen.
            	gone = true;
            	back();
                super.clicked(event, x, y);
            }
        });
		ui.loginBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event,float x,float y){
            	SoundPlayer.playSound("sound.button.click");
            	// Only a player who is not logged in is sent to the menu with willLogin; for a
            	// logged-in player the tap only plays the sound.
            	if (!gameUser.loggedIn) {
             	   Map<String, Object> param = new HashMap<String, Object>();
             	   param.put("willLogin", true);
             	   game.goScreen(MenuScreen.class, param);
                }
                super.clicked(event, x, y);
            }
        });
		
		pane.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true claims the touch, so touchDragged and touchUp are delivered to
				// this listener.
				return true;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (!isLoading && pane.getVisualScrollPercentY() == 1.0f) {
					// The start time is taken only on the first drag event at the bottom, so later
					// drag events don't restart the timer.
					if (!draged) {
						draged = true;
						touchTime = System.currentTimeMillis();
						ui.pullProgress.setVisible(true);
					}
				}
				
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (draged && (touchTime > 0)) {
					long time = System.currentTimeMillis() - touchTime;
					// A load starts only if the pull lasted at least TOUCH_TIME and the pane is
					// still at the bottom; e.g. releasing after 300 ms just resets.
					if (time >= TOUCH_TIME && pane.getVisualScrollPercentY() == 1.0f) {
						loadNextPage();
						
					}
				}
				// Every release clears the pull state, whether or not a load was started.
				draged = false;
				touchTime = 0;
				ui.pullProgress.setVisible(false);
				
			}
			
		});
	}

    

	@Override
	public void initProperties() {
		pageNum = 1;
		pageSize = 20;
		count = 0;
		gone = false;
		isLoading = false;
		// initUI and loadData read gameUser, so it has to be set before initScreenUIs runs.
		gameUser = PlayerData.getInstance().getGameUser();
		//登陆状态是否有效
		if (null != LorroLix.loginService && ((LoginServiceImpl) LorroLix.loginService).isLoggedIn() ) {
			gameUser.loggedIn = true;
		}
	}
	
	@Override
	public void initScreenUIs() {
		// initUI must create pane and table before loadData, whose callback appends rows to table;
		// bindListeners also dereferences pane.
		initUI();
		loadData(pageNum,pageSize);
		k.d();
	}
	
	private void initUI() {
		super.bindUI("ui/screen/leaderboard_screen.xml");
		ui.bind(stage.getRoot());
		// Must run before the content height and position are computed, because contentGroup's Y
		// is taken from the aligned bottomGroup.
		postProcessUI();
		// The content area takes the height left between the top and bottom bars after both
		// paddings, and sits directly on the bottom bar.
		ui.contentGroup.setHeight(stage.getHeight() - 
				ui.topGroup.getHeight() - 
				ui.bottomGroup.getHeight() - 
				GameConfig.topPadding - 
				GameConfig.bottomPadding);
		ui.contentGroup.setY(ui.bottomGroup.getY(Align.top));
		
		table = new Table();
		pane = new ScrollPane(table);
		pane.setScrollingDisabled(true, false);
		// Keeping touch focus lets the pull listener still get touchUp after the pane starts
		// scrolling.
		pane.setCancelTouchFocus(false);
		pane.setPosition(0, 0);
		pane.setSize(ui.contentGroup.getWidth(), ui.contentGroup.getHeight());
		ui.contentGroup.addActor(pane);
		
		// 500 equals TOUCH_TIME, so the bar, fed elapsed milliseconds, is full exactly when a
		// release would load.
		ui.pullProgress.maxProgress = 500;
		if (gameUser.loggedIn) {
			ui.loginBtn.setVisible(false);
			// The own-rank line starts from the stored user and is centered in the bottom bar; its
			// rank is filled in later by its own request.
			MyInfoLineGroup myinfo = new MyInfoLineGroup(gameUser.user);
			myinfo.setPosition(ui.bottomGroup.getWidth()/2 - myinfo.getWidth()/2, ui.bottomGroup.getHeight()/2 - myinfo.getHeight()/2);
			ui.bottomGroup.addActor(myinfo);
		} else {
			ui.loginBtn.setVisible(true);
		}
	}
	private void loadData(int pageNum, int pageSize ) {
		// Keeps one request in flight; isLoading is cleared in the callback.
		if (isLoading) {
			return;
		}
		isLoading = true;
		ui.loadingIndicator.setVisible(true);
		// True only for a logged-in player whose crack value is exactly 1; null counts as false.
		boolean withRobot = gameUser.loggedIn 
				&& (gameUser.user.getCrack()!=null && gameUser.user.getCrack() == 1);
		BmobConfig.service.getUserTopRank(pageNum, pageSize, withRobot, new BmobCallback() {
			@SuppressWarnings({ "unchecked" })
			@Override
			public void callback(BmobCallback.CallbackData callbackData) {
				isLoading = false;
				dataList = (List<SocializeUser>) callbackData.result;
				// A null result becomes an empty list, so showUsers adds no rows and pageNum stays
				// put.
				if (null == dataList) {
					dataList = new ArrayList<SocializeUser>();
				} 
				// Rows are built on the render thread, where actors may be changed, and only if
				// the screen hasn't been left.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (!gone) {
							showUsers();
						}
					}
				});
			}
		});
		
		
	}
	private void loadNextPage() {
		if (isLoading) {
			return;
		}
		ui.loadingIndicator.setVisible(true);
		// pageNum already points at the next page, because showUsers advanced it after the last
		// load that returned rows.
		loadData(pageNum, pageSize);
	}
	
	private void postProcessUI() {
		ActorLayout.alignToStage(ui.backBtn, stage,Align.top | Align.right);
		ActorLayout.alignToStage(ui.topGroup, stage,Align.top | Align.center);
		ActorLayout.alignToStage(ui.bottomGroup, stage,Align.bottom | Align.center);
	}

	
	public void showUsers() {
		for (int i = 1; i <= dataList.size(); i++) {
			SocializeUser user = dataList.get(i-1);
			// Global 1-based rank: on page 2 with size 20, the first row (i = 1) gets 21.
			int index = (pageNum - 1) * pageSize + i;
			count++ ;
			LeadboardLineGroup lineUi = null;
			// VIP rows use their own style regardless of rank; of the others, only those among the
			// first three rows added overall use the top style.
			if ( user.getVip() != null && user.getVip() == 1) {
				lineUi = new TopLeadboardLineVipGroup(index, user);
			} else{
				if (count <= 3) {
					lineUi = new TopLeadboardLineGroup(index, user);
				} else {
					lineUi = new LeadboardLineGroup(index, user);
				}
			}
			table.row();
			table.add(lineUi);
		}
		// pageNum advances only here, and only when the page returned rows, so an empty or failed
		// load is requested again on the next pull.
		boolean gotRows = !dataList.isEmpty();
		dataList = null;
		if (gotRows) {
			pageNum ++;
		}
		ui.loadingIndicator.setVisible(false);
		
		// pageNum has already been incremented, so this scrolls only after page 2 or later has
		// loaded; the first page stays at the top.
		if (gotRows && pageNum > 2) {
			pane.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
				@Override
				public void run() {
					// offset is all rows so far minus the rows of the pages before the newest one;
					// e.g. count 40, pageNum 3, pageSize 20 gives 3840 - 1920 = 1920, and max is
					// 1920 minus the pane height, floored at 0.
					float offset =  count * LINE_HEIGHT - (pageNum - 2) * pageSize * LINE_HEIGHT;
					float max  = offset - pane.getHeight()  ;
					if (max < 0) {
						max = 0;
					}
					pane.scrollTo( 0, max, pane.getWidth(), offset);
				}
			}))); 
		}
	}
	
	/**
	 * 我的排名信息
	 */
	public class MyInfoLineGroup extends LeadboardLineGroup {
		public int passLevel;
		public int score;
		public int challengeLevel;
		public MyInfoLineGroup(SocializeUser user) {
			// Built with index 0, so initLabel shows "?" and no crown until the rank position
			// arrives.
			super(0, user);
			loadProfile();
		}
		private void loadProfile() {
			// These locals shadow the fields and are only the query inputs; the fields are set
			// from the response.
			int passLevel = user.getPassLevel();
			int challengeLevel = user.getChallengeLevel();
			Integer crack = user.getCrack();
			boolean withRobot = (crack!=null && crack == 1);
			
			BmobConfig.service.getUserRankPosition(
					passLevel, challengeLevel, withRobot, 
					new BmobCallback() {
				@Override
				public void callback(BmobCallback.CallbackData callbackData) {
					// On failure or a null response the line keeps "?" and the user's own levels.
					if(callbackData.success){
						GetUserRankPositionResp resp = (GetUserRankPositionResp) callbackData.result;
						if (null == resp) {
							return;
						}
						// The response count becomes the displayed rank, replacing the 0 passed to
						// the base constructor.
						index = resp.getCount();
						MyInfoLineGroup.this.passLevel = resp.getPassLevel();
						MyInfoLineGroup.this.challengeLevel = resp.getChallengeLevel();
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if (!gone) {
									updateInfo();
								}
							}
						});
					}
				}
			});
		}
		private void updateInfo() {
			// initCrown runs again because index has changed; a rank from 1 to 3 now shows a crown
			// in place of the number.
			initCrown();
			rankLabel.setText(index+"");
			scoreLabel.setText(score+"");
			levelLabel.setText(passLevel+"");
			challengeLevelLabel.setText(challengeLevel+"");
			
			// The font shrinks with the number of digits; e.g. rank 1234 has 4 digits and is
			// scaled to 0.8.
			int length = (index+"").length();
			if (length == 2) {
				rankLabel.setFontScale(0.95f);
			} else if (length == 3) {
				rankLabel.setFontScale(0.9f);
			} else if (length == 4) {
				rankLabel.setFontScale(0.8f);
			} else if (length == 5) {
				rankLabel.setFontScale(0.7f);
			} else if (length > 5) {
				rankLabel.setFontScale(0.6f);
			}
			
			// This label is sized from the user's own challenge level, not from the response; more
			// than four digits scales it to 0.8.
			length = (user.getChallengeLevel()+"").length();
			if (length > 4) {
				challengeLevelLabel.setFontScale(0.8f);
			} 
		}
		
		@Override
		public void bindUI() {
			UiLoader.load(this, "leaderboardLineMe");
		}
	}
	
	public class TopLeadboardLineVipGroup extends LeadboardLineGroup {
		public TopLeadboardLineVipGroup(int index, SocializeUser user) {
			super(index, user);
		}

		@Override
		public void bindUI() {
			UiLoader.load(this, "leaderboardLineVip");
		}
		
	}
	
	public class TopLeadboardLineGroup extends LeadboardLineGroup {
		public TopLeadboardLineGroup(int index, SocializeUser user) {
			super(index, user);
		}

		@Override
		public void bindUI() {
			UiLoader.load(this, "leaderboardLineTop");
		}
		
	}
	
	
	public class LeadboardLineGroup extends Group {
		
		public Image crownImg;
		public Image headImg;
		public Label nameLabel;
		public Label rankLabel;
		public Label scoreLabel;
		public Label levelLabel;
		public Label challengeLevelLabel;
		public Group nameGroup;
		
		public int index;
		public SocializeUser user;
		
		public LeadboardLineGroup(int index, SocializeUser user) {
			this.index = index;
			this.user = user;
			try {
				// Subclasses override bindUI to load a different layout; initUI then looks actors
				// up by name, so every layout must contain all of these names.
				this.bindUI();
				this.initUI();
				//皇冠
				this.initCrown();
				//头像
				this.initHead();
				//信息
				this.initLabel();
			} catch (Exception e) {
				// A failure is printed and the row is still created, possibly only partly filled.
				e.printStackTrace();
			}
		}
		
		public void bindUI() {
			UiLoader.load(this, "leaderboardLine");
		}
		
		public void initUI() {
			crownImg = (Image) this.findActor("crownImg");
			headImg = (Image) this.findActor("headImg");
			nameLabel = (Label) this.findActor("nameLabel");
			rankLabel = (Label) this.findActor("rankLabel");
			scoreLabel = (Label) this.findActor("scoreLabel");
			levelLabel = (Label) this.findActor("levelLabel");
			challengeLevelLabel = (Label) this.findActor("challengeLevelLabel");
			nameGroup = (Group) this.findActor("nameGroup");
		}
		//皇冠
		public void initCrown() {
			// Ranks 1 to 3 show the matching crown image (crown1 to crown3) and hide the number.
			if (index >=1 && index <=3) {
				crownImg.setVisible(true);
				crownImg.setDrawable(ActorLayout.getDrawable("leaderboard/crown" + index));
				rankLabel.setVisible(false);
			} else {
				crownImg.setVisible(false);
				rankLabel.setVisible(true);
			}
		}
		//头像
		public void initHead() {
			String fileName = user.getHeadPicFileName();
			// A missing file name, or one not starting with "head", is replaced by the one
			// PlayerData picks for this user.
			if (fileName == null || !fileName.startsWith("head")) {
				fileName = PlayerData.getInstance().getHeadPicFileName(user);
			}
			String imagePath = "common/" + fileName;
			// If the image is absent, the layout's default head stays.
			if (ActorLayout.exists(imagePath)) {
				Drawable image = ActorLayout.getDrawable(imagePath);
				headImg.setDrawable(image);
			}
		}
		
		//信息
		public void initLabel() {
			nameLabel.setEllipsis(true);
			String name = user.getDisplayName() != null ? user.getDisplayName() : "";
			nameLabel.setText(name);
			scoreLabel.setText("");
			levelLabel.setText(String.valueOf(getIntValue(user.getPassLevel())));
			challengeLevelLabel.setText(String.valueOf(getIntValue(user.getChallengeLevel())));
			//排名
			if (index <= 0) {
				rankLabel.setText("?");
			} else {
				rankLabel.setText(index + "");
			}
			
			// The scale is chosen from the digits of index, not from the label text; e.g. 250 has
			// 3 digits and gets 0.9, while a single digit keeps the layout's scale.
			int length = (index+"").length();
			if (length == 2) {
				rankLabel.setFontScale(0.95f);
			} else if (length == 3) {
				rankLabel.setFontScale(0.9f);
			} else if (length == 4) {
				rankLabel.setFontScale(0.8f);
			} else if (length == 5) {
				rankLabel.setFontScale(0.7f);
			} else if (length > 5) {
				rankLabel.setFontScale(0.6f);
			}
			length = (user.getChallengeLevel()+"").length();
			if (length > 4) {
				challengeLevelLabel.setFontScale(0.8f);
			} 
			
		}
	}
	
	/**
	 * Turns an optional Integer into an int, with null read as 0, for the level labels.
	 */
	public static int getIntValue(Integer value) {
		if (null != value) {
			return value;
		}
		return 0;
	}
    
}
