/*
 * Builds the room-building screen. initScreenUIs binds the layout from an XML file, shows a "new"
 * badge based on a stored player flag, lays out a top bag of coin and star items, and adds a room
 * group centered in the root. It then anchors the bag, bottom bar and left panel to the stage
 * edges. bindListeners wires the back, house and help buttons, and opening the house dialog sets
 * the flag to false. showTopBag and hideTopBag slide and fade the bag.
 */
package com.fenvabex.match3.screen;

import lib.support.core.util.helper.ActorUtils;

import app.common.assets.tools.DebugLog;
import app.game.BuildScreenUi;
import app.game.toolkit.util.ActorLayout;
import app.util.SoundPlayer;
import app.game.view.data.help.HelpPageData;
import app.game.view.ui.dialog.HelpDialog;
import app.game.view.ui.dialog.HouseDialog;
import app.game.view.ui.item.CoinItem;
import app.game.view.ui.item.StarItem;
import app.game.view.ui.item.TopBagItem;
import app.game.view.store.PlayerData;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.common.LorroLix;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;

import java.util.ArrayList;
import java.util.List;

public class BuildScreen extends VScreen {

	/**
	 * Player flag key, read with a default of true, so the badge shows until the flag is stored as
	 * false.
	 */
	public final static String NEW_KEY = "new_buildRoomC_01";

	public BuildScreenUi ui = new BuildScreenUi();
	public TopBagItem myCoinItem;
	public TopBagItem myStarItem;
	public Group itemsGroup;
	public BuildRoomGroup buildRoomGroup;
	public String roomName;

	public BuildScreen(VGame game) {
		super(game);
	}

	// The badge stays visible until the house dialog has been opened once.
	private void checkNew() {
		boolean isNew = ActorUtils.getFlag(PlayerData.getInstance().flags, NEW_KEY, true);
		ui.newBadge.setVisible(isNew);
	}

	private void initTopBag() {
		myCoinItem = new CoinItem(false);
		myStarItem = new StarItem(false);
		itemsGroup = new Group();
		// The group itself ignores touches while the coin and star items still receive them.
		itemsGroup.setTouchable(Touchable.childrenOnly);
		ActorLayout.arrange(itemsGroup, 8, 0, myCoinItem, myStarItem);
		// Places the bag 8 units from the left edge with its top flush against the stage's top.
		itemsGroup.setPosition(8, stage.getHeight() - itemsGroup.getHeight());
		addActor(itemsGroup);
	}

	private void openHouseDialog() {
		HouseDialog dialog = new HouseDialog(getStage());
		dialog.roomName = roomName;
		dialog.build();
		stage.addActor(dialog);
		ActorLayout.center(dialog);
		ActorLayout.alignTo(dialog.close, dialog.closeTarget, Align.topRight);
	}

	private void postProcessUI() {
		// Runs last in initScreenUIs, so itemsGroup and the bound UI actors already exist.
		ActorLayout.anchor(itemsGroup, stage, Align.topLeft);
		ActorLayout.anchor(ui.bottomBar, stage, Align.bottom);
		ActorLayout.anchor(ui.leftPanel, stage, Align.topRight);
	}

	private void setNotNew() {
		ActorUtils.setFlag(PlayerData.getInstance().flags, NEW_KEY, false, true);
		ui.newBadge.setVisible(false);
	}

	@Override
	public void bindListeners() {
		ui.backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				game.goScreen(LevelScreen.class);
			}
		});
		ui.houseButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.button.click");
				openHouseDialog();
				// Clears the badge on every click, after the dialog has been added.
				setNotNew();
			}
		});
		ui.helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("sound.popup.open");
				List<HelpPageData> pages = new ArrayList<HelpPageData>();
				// Builds four pages whose image index and localization keys share the loop number,
				// so page 2 uses help_room_title_2 and help_room_info_2.
				for (int i = 1; i <= 4; ++i) {
					HelpPageData pageData = new HelpPageData();
					pageData.image = DebugLog.getImage("roomCommon/help", i);
					pageData.title = LorroLix.localization.getString("vgame/help_room_title_" + i);
					pageData.info = LorroLix.localization.getString("vgame/help_room_info_" + i);
					pages.add(pageData);
				}
				HelpDialog dialog = (HelpDialog) new HelpDialog(pages).build();
				stage.addActor(dialog);
				ActorLayout.center(dialog, stage);
			}
		});
	}

	public BuildRoomGroup getBuildRoomGroup() {
		// Returns a new group on each call; initScreenUIs keeps the one it adds in buildRoomGroup.
		return new BuildRoomGroup(this);
	}

	public void hideTopBag() {
		// Moves up by the bag's own height over 0.3 s while fading to alpha 0. moveBy is relative,
		// so a call here and one to showTopBag cancel out, but two hides in a row move the bag up
		// twice its height.
		itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(), 0.3f, Interpolation.pow2In), Actions.alpha(0, 0.3f, Interpolation.pow2In))));
	}

	@Override
	public void initScreenUIs() {
		ActorUtils.init();
		super.bindUI("ui/screen/build_screen.xml");
		ui.bind(stage.getRoot());

		// checkNew needs ui.newBadge, so it must come after ui.bind.
		checkNew();
		initTopBag();

		// The root is sized to the whole stage before the room group is centered inside it.
		ui.root.setSize(stage.getWidth(), stage.getHeight());
		ActorLayout.center(ui.root);

		buildRoomGroup = getBuildRoomGroup();
		ui.root.addActor(buildRoomGroup);
		ActorLayout.center(buildRoomGroup);

		postProcessUI();
	}

	public void refreshTopBag() {
		myCoinItem.refresh();
		myStarItem.refresh();
	}

	public void showTopBag() {
		// Moves down by the bag's height and fades it back in to alpha 1 over 0.5 s, undoing one
		// hideTopBag.
		itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, -itemsGroup.getHeight(), 0.5f, Interpolation.pow2Out), Actions.alpha(1, 0.5f, Interpolation.pow2Out)));
	}
}
