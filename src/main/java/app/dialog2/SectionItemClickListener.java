/*
 * Opens the level screen at the first level of a clicked section, ignoring clicks on sections past
 * the dialog's unlocked section.
 */
package app.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.screens.LevelScreen;

import app.util.SoundPlayer;

import java.util.HashMap;

public final class SectionItemClickListener extends ClickListener {
	public final SectionSelectDialog.SectionItem item;

	public SectionItemClickListener(SectionSelectDialog.SectionItem sectionItem) {
		item = sectionItem;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SectionSelectDialog.SectionItem sectionItem = item;
		int sectionNum = sectionItem.section;
		// Locked sections return before the click sound, so they react silently.
		if (sectionNum > sectionItem.dialog.unlockedSection) {
			return;
		}

		SoundPlayer.playSound("common/sound.button.click");
		// first level of the section: 1, 31, 61, ...
		int level = (sectionNum - 1) * 30 + 1;
		HashMap<String, Object> params = new HashMap<>();
		// Example: section 3 gives (3 - 1) * 30 + 1 = 61, passed to the level screen as
		// positionLevel.
		params.put("positionLevel", level);
		GameHolder.get().goScreen(LevelScreen.class, params);
	}
}
