/*
 * Takes the level and callback from its owning move runnable. When the level data has a bad-bubble
 * definition, it asks the level to spawn that many bad bubbles and passes the callback on;
 * otherwise it runs the callback if there is one.
 */
package app.boss2;

public final class BossBubbleCheckRunnable implements Runnable {
	public final BossMoveToRandomRunnable owner;
	public BossBubbleCheckRunnable(BossMoveToRandomRunnable owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		BossMoveToRandomRunnable owner = this.owner;
		BossLevel level = owner.level;
		Runnable callback = owner.callback;
		if(level.levelState.levelData.getBadBubbleContext() != null){
			level.spawnBadBubbles(level.levelState.levelData.getBadBubbleCount(), callback);
		}else{
			if(callback != null){
				callback.run();
			}
		}
	}
}
