/*
 * Builds one button on the level map from the "levelHead" layout. The button shows the display
 * number, a state image, a star image and a pulsing light, depending on the level's state. The
 * pass condition comes from a table shared by all level buttons, keyed by level number. The table
 * is created and loaded on the first construction. The condition picks the state or lock image,
 * and levels missing from the table count as `allBubbles`. `setLevelState` can be called again
 * later, but it does not reset visibility or actions set by an earlier call.
 */
package com.fenvabex.ui.actors;

import app.asset.GameAssets;
import store.CacheStore;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.match3.core.enums.LevelState;
import com.fenvabex.match3.core.enums.PassConditionType;
import com.fenvabex.match3.utils.DelegatingCallback;
import com.fenvabex.match3.utils.PassConditionResources;
import com.google.android.gms.internal.ads.WidgetViews;
import app.log.Logger2;
import app.util.UiLoader;

import java.util.HashMap;

public final class LevelButton extends Group {
	public final int starCount;
	public final int levelNumber;
	public final PassConditionType passCondition;
	public final WidgetViews widgets;

	public LevelButton(final int levelNumber, final int displayLevel, final int starCount, final LevelState levelState) {
		this.widgets = new WidgetViews();
		// The star count is clamped to 1..3, so 0 becomes 1 and 5 becomes 3. A passed level
		// therefore always matches one of the three star images.
		this.starCount = ((starCount < 1) ? 1 : ((starCount > 3) ? 3 : starCount));
		this.levelNumber = levelNumber;
		// The actor name is "level" plus the internal number, so level 12 becomes "level12" and
		// can be found by name from a parent.
		this.setName("level" + levelNumber);
		UiLoader.load(this, "levelHead");
		this.widgets.a = (Label)this.findActor("levelLabel");
		this.widgets.b = (Image)this.findActor("light");
		this.widgets.c = (Image)this.findActor("stars");
		this.widgets.d = (Image)this.findActor("states");
		// Turning off the group transform only affects how this group draws its children; the
		// light image's own scale action still animates.
		this.setTransform(false);
		// lazily create and load the shared level-to-condition table
		final DelegatingCallback conditions;
		// Locking on the class makes sure only one table is created and `loadLevelTypes` runs only
		// once, even if buttons are built on several threads.
		synchronized (DelegatingCallback.class) {
			if (DelegatingCallback.instance == null) {
				DelegatingCallback created = new DelegatingCallback();
				created.target = new HashMap<>();
				DelegatingCallback.instance = created;
				created.loadLevelTypes();
			}
			conditions = DelegatingCallback.instance;
		}
		// The lookup uses the internal level number, boxed to an `Integer`, not the display number
		// shown on the label.
		final PassConditionType passCondition = (PassConditionType)((HashMap)conditions.target).get(levelNumber);
		this.passCondition = ((passCondition == null) ? PassConditionType.allBubbles : passCondition);
		((Label)this.widgets.a).setText(displayLevel+"");
		this.setLevelState(levelState);
	}

	/**
	 * The three cases are: passed (state image plus stars), current (state image plus endless
	 * light pulse, stars hidden), and anything else (a lock image chosen by pass condition, stars
	 * hidden).
	 */
	public final void setLevelState(final LevelState levelState) {
		// Repeated calls stack effects: a second "current" call adds another forever action to the
		// light.
		if (levelState == LevelState.hasPass) {
			((Image)this.widgets.d).setDrawable(GameAssets.getInstance().stringCache.getDrawable(PassConditionResources.getStateImagePath(this.passCondition)));
			if (this.starCount == 1) {
				((Image)this.widgets.c).setDrawable(GameAssets.getInstance().stringCache.getDrawable("map/levelStar1"));
			} else if (this.starCount == 2) {
				((Image)this.widgets.c).setDrawable(GameAssets.getInstance().stringCache.getDrawable("map/levelStar2"));
			} else if (this.starCount == 3) {
				((Image)this.widgets.c).setDrawable(GameAssets.getInstance().stringCache.getDrawable("map/levelStar3"));
			}
		} else if (levelState == LevelState.current) {
			((Image)this.widgets.d).setDrawable(GameAssets.getInstance().stringCache.getDrawable(PassConditionResources.getStateImagePath(this.passCondition)));
			((Image)this.widgets.c).setVisible(false);
			((Image)this.widgets.b).setVisible(true);
			((Image)this.widgets.b).addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.scaleTo(3.0f, 3.0f, 1.0f), Actions.alpha(0.0f, 1.0f)), Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.0f), Actions.alpha(1.0f, 0.0f)))));
		} else {
			// If a lock drawable cannot be loaded, the level and condition are logged and the
			// state image keeps whatever drawable it had.
			try {
				final CacheStore cache = GameAssets.getInstance().stringCache;
				// the lock image depends on the level's pass condition
				String lockImage = "map/stateLock1";
				// Conditions not listed here, such as `allBubbles`, use the first lock image.
				switch (this.passCondition) {
				case saveBabies:
					lockImage = "map/stateLock2";
					break;
				case findPath:
					lockImage = "map/stateLock3";
					break;
				case wheel:
					lockImage = "map/stateLock4";
					break;
				case beatBoss:
					lockImage = "map/stateLock5";
					break;
				default:
					break;
				}
				((Image)this.widgets.d).setDrawable(cache.getDrawable(lockImage));
				((Image)this.widgets.c).setVisible(false);
			} catch (Exception ex) {
				Logger2.log("error,level=" + this.levelNumber + ",type=" + this.passCondition);
			}
		}
	}

}
