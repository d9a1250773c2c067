/*
 * Checks that a saved win streak of 3 lasts under 72 hours after the last win and that reading it
 * later resets it to zero in the settings.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import app.prefs.PrefStore;
import org.junit.Test;

public class WinStreakManagerTest {
    private static final long HOUR = 3600_000L;

    private static WinStreakManager lastWinHoursAgo(long hours) {
        WinStreakManager manager = new WinStreakManager();
        manager.settings = new PrefStore();
        manager.settings.putInt("winStreakLevels", 3, false);
        manager.settings.putLong(false, "winStreakLastWinTime", System.currentTimeMillis() - hours * HOUR);
        return manager;
    }

    @Test
    public void streakLastsThreeDaysAfterTheLastWin() {
        // At 71 hours the three-day window is still open, so the level stays 3.
        assertEquals(3, lastWinHoursAgo(71).getWinStreakLevel());

        WinStreakManager expired = lastWinHoursAgo(72);
        assertEquals(0, expired.getWinStreakLevel());
        // The expiry is written back to the settings, not only returned.
        assertEquals(0, (int) expired.settings.getInt("winStreakLevels"));
    }
}
