/*
 * Lists level sections of 30 levels each in a vertical scroll pane and scrolls to the selected
 * one. initProperties works out how many sections the player has unlocked, and initUI adds one
 * SectionItem per section from the highest down to 1. Each item shows its level range and star
 * total, and clicks go through SectionItemClickListener, which uses the unlocked count to ignore
 * locked sections.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.fenvabex.frame.PopDialog;
import com.fenvabex.match3.core.entity.LevelData;
import app.callback.SectionDataProvider;
import app.config.GameConfig;
import app.core.PlayerStore;
import app.ui.widgets.BaseGroup;
import app.util.UiLoader;

public final class SectionSelectDialog extends PopDialog {

	public int maxSection;
	public int unlockedSection;
	public int selectedSection;
	public SectionDataProvider view;

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/select_section_dialog.xml");
	}

	@Override
	public final void initProperties() {
		// 177 sections of 30 levels cover up to level 5300
		maxSection = 177;
		PlayerStore instance = PlayerStore.getInstance();
		// Example: pass level 59 gives 59 / 30 + 1 = 2 unlocked sections and pass level 60 gives
		// 3; test mode unlocks every section, and the result is capped at maxSection.
		unlockedSection = instance.getPassLevel() / 30 + 1;
		if (GameConfig.testMode) {
			unlockedSection = maxSection;
		}
		if (unlockedSection > maxSection) {
			unlockedSection = maxSection;
		}
	}

	@Override
	public final void initUI() {

		// view must be assigned before initUI runs, since the layout's content group is stored on
		// it and sizes the scroll pane.
		view.contentGroup = (Group) findActor("contentGroup");

		ImageButton closeButton = (ImageButton) findActor("close");

		Table table = new Table();
		ScrollPane scrollPane = new ScrollPane(table);
		scrollPane.setSmoothScrolling(false);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(((Group) view.contentGroup).getWidth(), ((Group) view.contentGroup).getHeight());
		scrollPane.setPosition(0, 0);
		((Group) view.contentGroup).addActor(scrollPane);

		float sectionHeight = 0;
		// Rows are added from maxSection down to 1, so section 1 sits at the bottom; sectionHeight
		// keeps the last item's height and stands for every row.
		for (int i = maxSection; i >= 1; i--) {
			boolean isSelected = (i == selectedSection);
			SectionItem item = new SectionItem(i, isSelected, i <= unlockedSection);
			table.row();
			table.add(item);
			sectionHeight = item.getHeight();
		}
		// Scroll y is measured from the table's bottom, so selectedSection * sectionHeight is the
		// top edge of the selected row, and subtracting half the pane height puts that edge near
		// the middle of the view.
		float scrollToY = selectedSection * sectionHeight - scrollPane.getHeight() / 2;

		final float finalScrollY = scrollToY;
		scrollPane.addAction(Actions.delay(0.01f, Actions.run(new Runnable() {
			@Override
			public void run() {
				float x = 0;
				float y = finalScrollY;
				float width = scrollPane.getWidth();
				float height = scrollPane.getHeight();
				scrollPane.scrollTo(x, y, width, height);
			}
		})));

	}

	public final class SectionItem extends BaseGroup {

		public final int section;
		public final int firstLevel;
		public final int lastLevel;
		// owning dialog, read by the click listener
		final SectionSelectDialog dialog = SectionSelectDialog.this;

		public SectionItem(int sec, boolean isSelected, boolean isUnlocked) {
			section = sec;

			// view base
			UiLoader.load(this, "sectionItem");

			Label levelLabel = (Label) findActor("levelLabel");
			Label sectionLabel = (Label) findActor("sectionLabel");
			Label starLabel = (Label) findActor("starLabel");
			Image arrowImage = (Image) findActor("arrow");
			Image locationImage = (Image) findActor("location");

			// locationImage selected
			locationImage.setVisible(isSelected);

			// arrowImage show
			arrowImage.setVisible(isUnlocked);

			// sectionLabel
			sectionLabel.setText("" + sec);

			// levelLabel
			firstLevel = (sec - 1) * 30 + 1;
			// The last range is capped at level 5300, so section 177 spans 5281~5300 and its star
			// maximum is 20 * 3 = 60.
			lastLevel = (sec * 30) > 5300 ? 5300 : (sec * 30);
			levelLabel.setText(firstLevel + "~" + lastLevel);

			// starLabel
			starLabel.setText(getTotalStars() + "/" + ((lastLevel - firstLevel + 1) * 3));

			addListener(new SectionItemClickListener(this));
		}

		/**
		 * Sums stars over the item's levels: passed levels use the stored star count, or 3 when no
		 * record exists, and levels above the pass level add 0. Example: pass level 10 in section
		 * 1 counts levels 1 to 10 against a maximum of 90.
		 */
		private final int getTotalStars() {
			int total = 0;

			PlayerStore playerStore = PlayerStore.getInstance();
			int currentLevel = playerStore.getPassLevel();

			for (int level = firstLevel; level <= lastLevel; level++) {
				int earnedStars = 3;
				if (level <= currentLevel) {
					LevelData levelInfo = playerStore.getLevelInfo(level);
					if (null != levelInfo) {
						earnedStars = levelInfo.starNum;
					}
				} else {
					earnedStars = 0;
				}

				total += earnedStars;
			}

			return total;
		}
	}
}
