package com.fenvabex.frame;

/**
 * <h3>GameHolder</h3>
 */
public class GameHolder {
	private static VGame game;
	
	/**
	 * <p>get().</p>
	 * @return a {@link VGame} object.
	 */
	public static VGame get() {
		return game;
	}
	
	/**
	 * <p>getScreen()</p>
	 * @return a {@link VScreen} object.
	 */
	public static VScreen getScreen() {
		// Throws NullPointerException until set() has run; VGame.create() calls set() through
		// initHoler().
		return game.getCurrScreen();
	}
	
	/**
	 * <p>getStage()</p>
	 * @return a {@link VStage} object.
	 */
	public static VStage getStage() {
		// Returns null while no screen is current, so callers must check the result.
		VScreen screen = getScreen();
		if (screen == null) {
			return null;
		} else {
			return screen.getStage();
		}
	}
	
	/**
	 * <p>set(game)</p>
	 * @param game the game to set
	 */
	public static void set(VGame game) {
		GameHolder.game = game;
	}
	
}
