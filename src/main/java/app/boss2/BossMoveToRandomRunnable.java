/*
 * Picks a random occupied cell from up to five rows below the deepest row and places the boss
 * there. It then plays the enter animation followed by idle. When idle starts, a
 * BossEnteredRunnable gets the level, the cell and a BossBubbleCheckRunnable. That runnable reads
 * this object's level and callback.
 */
package app.boss2;

import app.actor.BossActor;
import app.actor.OnStartListener;
import app.actor.SilentAnimationListener;

import app.context.Element;
import app.context.GoalDialogTask;

import app.ui.widgets.SpineActor;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.internal.ads.BossEnteredRunnable;

import com.esotericsoftware.spine.AnimationState;

public final class BossMoveToRandomRunnable implements Runnable{
	public final BossLevel level;
	public final Runnable callback;
	
	public BossMoveToRandomRunnable(BossLevel level,
			GoalDialogTask callback) {
		this.level = level;
		this.callback = callback;
	}

	@Override
	public final void run() {
		BossBubbleCheckRunnable run0 = new BossBubbleCheckRunnable(this);
		BossLevel level = this.level;
		int maxRow = level.elementGrid.getMaxRow();
		int minRow = maxRow - 5;
		// Rows start at 1 at the lowest; for example, maxRow 4 scans rows 1 to 3.
		minRow = minRow < 1 ? 1 : minRow;
		Array<Element> bubbles = new Array<Element>();
		for(int row = minRow; row < maxRow; row++){
			int rowLen = row % 2 == 1 ? 9 : 10;
			for(int col = 1; col < rowLen; col++ ){
				Element b = level.levelState.getTile(col, row);
				if(b != null){
					bubbles.add(b);
				}
			}
		}
		// libGDX Array.random returns null on an empty array.
		Element e = bubbles.random();
		// With no bubble in the rows to land on, the boss stays hidden and the turn goes on.
		if(e == null){
			run0.run();
			return;
		}
		GridPoint2 tmp = new GridPoint2(e.posX, e.posY);
		Vector2 bossPosition = level.cellToLocal(tmp.x, tmp.y);
		// The 32.5 offset matches the cell centre used in BossLevel.jumpTo.
		level.bossActor.setPosition(bossPosition.x + 32.5f, bossPosition.y + 32.5f);
		level.bossActor.setVisible(true);
		BossActor boss = level.bossActor;
		BossEnteredRunnable onEntered = new BossEnteredRunnable(level, tmp, run0, 5);
		SpineActor spine = boss.bossSprite;
		AnimationState.TrackEntry enterEntry = spine.changeAnimation("enter", false, true, null);
		AnimationState.TrackEntry idleEntry = spine.setAnimationWithCallback("idle", true, null);
		enterEntry.setListener(new SilentAnimationListener());
		// The entered step is tied to the start of the idle animation, so it runs once the enter
		// animation gives way to idle.
		idleEntry.setListener(new OnStartListener(onEntered));
		
	}
}
