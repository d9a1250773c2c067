/*
 * Shows the player settings popup: music and sound toggles, name, avatar and ID, a version label,
 * and buttons that open the language, privacy, redeem code and delete account dialogs. bindUI
 * loads the XML layout into HeaderPanel fields whose names differ from the layout ids.
 * initProperties snapshots the player's profile, initUI fills labels and toggle states from that
 * snapshot and the sound player, and bindListeners wires each actor's tap. Music and sound each
 * use a pair of images with one visible, and each change is saved to the "_gameSetting"
 * preferences; ten quick taps on the title and then ten on the version label toggle test mode.
 */
package app.dialog2;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.PopDialog;
import com.fenvabex.screens.LevelScreen;
import com.lorrolix.common.LorroLix;
import auth.AuthSession;
import app.analytics.PetManager;
import app.asset.GameAssets;
import app.asset.PreferenceCache;
import app.config.GameConfig;
import app.core.PlayerStore;
import app.game2.ActivityHolder;
import app.screens.success.HeaderPanel;
import app.tasks.SwitchTask;
import app.text.I18n;
import app.ui.widgets.ImageLabelButton;
import app.util.SoundPlayer;
import app.util.UiHelper;
import app.util.UiLoader;
import model.PetSystem;
import msg.CellUtil;

public final class SettingDialog extends PopDialog {
	
	/**
	 * Holds the actors found in bindUI; every listener and initializer reads them, so bindUI must
	 * run before initUI and bindListeners.
	 */
	public final HeaderPanel views;
	
	/**
	 * Profile snapshot from initProperties, read for the shown name and for the ID that copyId
	 * puts on the clipboard.
	 */
	public AuthSession profile;
	
	/**
	 * Set by ten consecutive taps on the title label and cleared once the version label toggles
	 * test mode, so every toggle needs both steps.
	 */
	public boolean debugUnlocked;

	public SettingDialog() {
		views = new HeaderPanel();
	}

	@Override
	public final void bindListeners() {
		HeaderPanel views = this.views;
		
		// glowImage -> stop music
		views.glowImage.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				SoundPlayer.musicOn = false;
				SettingDialog dialog = SettingDialog.this;
				dialog.views.glowImage.setVisible(false);
				dialog.views.iconImage.setVisible(true);
				SoundPlayer.stopMusic();
				PreferenceCache.getPreferences("_gameSetting").putBoolean("musicOn", false, true);
				SoundPlayer.musicOn = false;
			}
		});

		// iconImage -> play music
		views.iconImage.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				SoundPlayer.musicOn = true;
				SettingDialog dialog = SettingDialog.this;
				dialog.views.glowImage.setVisible(true);
				dialog.views.iconImage.setVisible(false);
				String res = "music.level.bg";
				SoundPlayer.playMusic(res, true);
				PreferenceCache.getPreferences("_gameSetting").putBoolean("musicOn", true, true);
				SoundPlayer.musicOn = true;
			}
		});

		// shadowImage -> stop Effect
		views.shadowImage.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				SoundPlayer.soundOn = false;
				SettingDialog dialog = SettingDialog.this;
				dialog.views.shadowImage.setVisible(false);
				dialog.views.ribbonImage.setVisible(true);
				PreferenceCache.getPreferences("_gameSetting").putBoolean("soundOn", false, true);
				SoundPlayer.soundOn = false;
			}
		});

		// ribbonImage -> play Effect
		views.ribbonImage.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				SoundPlayer.soundOn = true;
				SettingDialog dialog = SettingDialog.this;
				dialog.views.shadowImage.setVisible(true);
				dialog.views.ribbonImage.setVisible(false);
				PreferenceCache.getPreferences("_gameSetting").putBoolean("soundOn", true, true);
				SoundPlayer.soundOn = true;
			}
		});

		// cancelButton -> language list
		views.cancelButton.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				new SelectLanguageDialog().build(getStage());
			}
		});

		// extraButton -> privacy policy
		views.extraButton.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				new ConsentDialog().build(getStage());
			}
		});

		// backButton -> redeem code
		views.backButton.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				new RedeemCodeDialog().build(getStage());
			}
		});

		// footerLabel -> debug
		views.footerLabel.addListener(new ActorGestureListener() {

			@Override
			public final void tap(InputEvent event, float x, float y, int count, int button) {
				// count is the consecutive tap count kept by the gesture detector, so only the
				// tenth quick tap in a row unlocks the test toggle; a pause longer than its tap
				// interval starts the count again.
				if (count == 10) {
					debugUnlocked = true;
					SoundPlayer.playSound("common/sound.button.click");
				}

			}
		});

		// countLabel -> unlock test
		views.countLabel.addListener(new ActorGestureListener() {
			@Override
			public final void tap(InputEvent event, float x, float y, int count, int button) {
				SettingDialog dialog = SettingDialog.this;
				// Needs the title unlock first; each toggle flips test mode, keeps debugMode equal
				// to it and refreshes the version label's -test suffix.
				if (dialog.debugUnlocked && count == 10) {
					SoundPlayer.playSound("common/sound.button.click");
					GameConfig.testMode = !GameConfig.testMode;
					GameConfig.debugMode = GameConfig.testMode;
					dialog.updateVersionLabel();
					// Turning test mode on overwrites the stored stars, saving coins, coins,
					// tickets, every booster count (20 each) and the pet level (400); turning it
					// off leaves these values as they are.
					if (GameConfig.testMode) {
						PlayerStore.getInstance().settings.putInt("stars", 10000, true);
						PlayerStore.getInstance().settings.putInt("savingCoins", 4000, true);
						PlayerStore.getInstance().settings.putInt("coins", 100000, true);
						PlayerStore.getInstance().settings.putInt("ticket", 100, true);
						for (BoosterType type : BoosterType.values()) {
							PlayerStore store = PlayerStore.getInstance();
							String code = type.code;
							store.settings.putInt(code, 20, true);
						}
						PetSystem petSystem = PetManager.getInstance().getUserRecord();
						petSystem.level = 400;
						PetManager.getInstance().saveUserRecord(petSystem);
					}

					dialog.debugUnlocked = false;
					GameHolder.get().goScreen(LevelScreen.class);
				}
			}
		});

		// mainGroup -> delete
		views.mainGroup.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				new ConfirmDeleteAccountDialog().build(getStage());
			}
		});

		// subtitleLabel -> edit name
		views.subtitleLabel.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				promptEditName(SettingDialog.this);
			}
		});

		// helpButton -> edit name
		views.helpButton.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				promptEditName(SettingDialog.this);
			}
		});

		// frameImage -> edit avatar
		views.frameImage.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				Actor dialog = SettingDialog.this;
				SelectHeadDialog head = (SelectHeadDialog) new SelectHeadDialog().build(dialog.getStage());
				head.onClose = new SwitchTask(14, dialog);
			}
		});

		// confirmButton -> edit avatar
		views.confirmButton.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				Actor dialog = SettingDialog.this;
				SelectHeadDialog head = (SelectHeadDialog) new SelectHeadDialog().build(dialog.getStage());
				head.onClose = new SwitchTask(14, dialog);
			}
		});

		// closeButton -> copy ID
		views.closeButton.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				copyId(SettingDialog.this);
			}
		});

		// titleLabel -> copy ID
		views.titleLabel.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event, float x, float y) {
				copyId(SettingDialog.this);
			}
		});
	}

	@Override
	public final void bindUI() {
		// Layout ids differ from field names: musicOn becomes glowImage, soundOff becomes
		// ribbonImage, version becomes countLabel and title becomes footerLabel. Each id must
		// exist, since bindListeners adds a listener to every one of these fields.
		UiLoader.load(this, "ui/dialog/setting_dialog.xml");

		HeaderPanel views = this.views;
		views.titleLabel = (Label) findActor("idLabel");
		views.subtitleLabel = (Label) findActor("nameLabel");
		views.countLabel = (Label) findActor("version");
		views.mainGroup = (Group) findActor("deleteAccountGroup");
		views.frameImage = (Image) findActor("head");
		views.iconImage = (Image) findActor("musicOff");
		views.glowImage = (Image) findActor("musicOn");
		views.ribbonImage = (Image) findActor("soundOff");
		views.shadowImage = (Image) findActor("soundOn");
		ImageButton button = (ImageButton) findActor("close");
		views.closeButton = (ImageButton) findActor("copy");
		views.helpButton = (ImageButton) findActor("editName");
		views.confirmButton = (ImageLabelButton) findActor("editHead");
		views.cancelButton = (ImageLabelButton) findActor("language");
		views.extraButton = (ImageLabelButton) findActor("privacyPolicy");
		views.backButton = (ImageLabelButton) findActor("redeemCode");
		views.footerLabel = (Label) findActor("title");
	}

	/**
	 * Shows the saved avatar only when its file name starts with "head" and common/<name> is
	 * loaded in the asset string cache; otherwise the frame keeps its layout drawable.
	 */
	public final void loadAvatar() {
		PlayerStore playerStore = PlayerStore.getInstance();
		AuthSession gameState = playerStore.buildGameState();
		String headPath = gameState.user.headPicFileName;
		if (headPath != null && headPath.startsWith("head")) {
			String headUri = "common/" + headPath;
			if (GameAssets.getInstance().stringCache.contains(headUri)) {
				views.frameImage.setDrawable(GameAssets.getInstance().stringCache.getDrawable(headUri));
			}
		}
	}

	public final void updateVersionLabel() {
		// Reads the app version from the Android package manager through the platform service's
		// activity, so that service must be an ActivityHolder.
		ActivityHolder glSurfaceView = (ActivityHolder) LorroLix.platformService;
		Activity activity = glSurfaceView.activity;
		String versionName;
		try {
			versionName = activity.getApplication().getPackageManager().getPackageInfo(activity.getApplication().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "";
		}

		String labelVersion = I18n.format("vstring/label_version", versionName);
		// Test mode appends -test to the localized version text, which is how the toggle above
		// shows on screen.
		if (GameConfig.testMode) {
			labelVersion = CellUtil.append(labelVersion, "-test");
		}

		String updatedLabel = labelVersion;
		views.countLabel.setText(updatedLabel);
	}

	@Override
	public final void initProperties() {
		profile = PlayerStore.getInstance().buildGameState();
	}

	@Override
	public final void initUI() {
		// initUI reads profile, so initProperties must have filled it first; a null display name
		// shows as empty text.
		String name = profile.user.displayName;
		if (null == name) {
			name = "";
		}

		HeaderPanel views = this.views;
		Label subtitleLabel = views.subtitleLabel;
		subtitleLabel.setText(name);
		views.titleLabel.setText("ID: " + profile.user.id);
		
		updateVersionLabel();
		// On iOS the redeem code button is hidden and the privacy policy button is passed to
		// UiHelper.center.
		if (LorroLix.platform == LorroLix.Platform.ios) {
			views.backButton.setVisible(false);
			UiHelper.center(views.extraButton);
		}

		profile = PlayerStore.getInstance().buildGameState();
		// Exactly one image of each pair is made visible, chosen from the sound player's current
		// musicOn and soundOn flags.
		if (SoundPlayer.musicOn) {
			views.glowImage.setVisible(true);
			views.iconImage.setVisible(false);
		} else {
			views.glowImage.setVisible(false);
			views.iconImage.setVisible(true);
		}

		if (SoundPlayer.soundOn) {
			views.shadowImage.setVisible(true);
			views.ribbonImage.setVisible(false);
		} else {
			views.shadowImage.setVisible(false);
			views.ribbonImage.setVisible(true);
		}

		loadAvatar();
	}

	/**
	 * Opens the platform text input with the localized edit title, the current name as its initial
	 * text and an empty hint; the entered name goes to a NameInputListener2 built around this
	 * dialog.
	 */
	public static void promptEditName(SettingDialog dialog) {
		NameInputListener2 listener = new NameInputListener2(dialog);
		String title = I18n.get2("vstring/title_edit");
		Object text = dialog.views.subtitleLabel.getText();
		String subtitle = text.toString();
		Gdx.input.getTextInput(listener, title, subtitle, "");
	}

	/**
	 * Copies the profile's user id to the system clipboard as text and shows a localized copied
	 * toast on the dialog's stage.
	 */
	public static void copyId(SettingDialog dialog) {
		Gdx.app.getClipboard().setContents((dialog.profile.user.id + ""));
		String label = I18n.get2("vstring/msg_copied");
		CellUtil.toast(label).show(dialog.getStage());
	}

}
