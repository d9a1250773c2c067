/*
 * Heads-up display for boss levels, loaded from the "bossTopView" layout. Its progress bar runs
 * from 0 up to the target count and shows the cleared count, capped at the target.
 */
package app.boss2;

import app.board.LevelHud;

import app.context.BoardContext;

import app.ui.widgets.DialogActor;

import app.util.UiLoader;

import com.fenvabex.match3.core.entity.TargetPair;

public final class BossTopView extends LevelHud {
	public DialogActor progressBar;
	
	public BossTopView(BoardContext context) {
		super(context);
	}
	
	@Override
	public final void bindUI() {
		UiLoader.load(this, "bossTopView");
	}
	
	@Override
	public final void updateStars(int star) {
		
	}
	
	@Override
	public final void initUI() {
		super.initUI();
		progressBar = findActor("bossProgressBar");
		progressBar.max = this.targetPair.targetCount;
		progressBar.setProgress(0);
	}
	
	
	@Override
	public final void refresh() {
		super.refresh();
		TargetPair p = this.targetPair;
		// restrict max progress
		if(p.clearedCount >= p.targetCount){
			// The cap is written back into the shared targetPair, not just the display. For
			// example, 12 cleared of 10 becomes 10.
			p.clearedCount = p.targetCount;
		}
		float progress = (float)p.clearedCount;
		progressBar.setProgress(progress);
	}
}
