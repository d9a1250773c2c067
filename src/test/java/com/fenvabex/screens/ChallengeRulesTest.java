/*
 * Tests the daily and weekly challenge rules and the cost of starting a level against an in-memory
 * PrefStore, registered once as the "_gameSetting" preferences and emptied before each test. Each
 * challenge rule is checked by building a screen on a VGame made with null, calling
 * initProperties, then reading what it picked and what it wrote back into the settings. Starting a
 * level goes through PassConditionDialog.startLevel, with GameHolder set to a VGame whose goScreen
 * only captures the level data, so no screen is shown.
 */
package com.fenvabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.asset.InstanceManager;
import app.asset.PreferenceCache;
import app.core.CountdownClock;
import app.core.WeeklyRewardManager;
import app.dialog2.PassConditionDialog;
import app.prefs.PrefStore;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.frame.VGame;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The challenges' rules on the game's own preference store, kept in memory. */
public class ChallengeRulesTest {
    /**
     * The one store every test reads and writes; it is static so the cache registered in
     * inMemorySettings keeps pointing at the same instance.
     */
    private static final PrefStore settings = new PrefStore();

    @BeforeClass
    public static void inMemorySettings() {
        // Lookups by name through the cache get this store for "_gameSetting" and a fresh, unused
        // store for "_gameData".
        PreferenceCache cache = new PreferenceCache();
        cache.preferencesByName.put("_gameSetting", settings);
        cache.preferencesByName.put("_gameData", new PrefStore());
        InstanceManager.addInstance2(PreferenceCache.class, cache);
    }

    @Before
    public void noSettings() {
        // Clearing the values rather than making a new store keeps the registered instance in
        // place.
        settings.values.clear();
    }

    private static List<Integer> dailyLevels() {
        // initProperties either keeps the list stored for today or picks a new one, and writes its
        // choice back into the settings.
        DailyChallengeScreen screen = new DailyChallengeScreen(new VGame(null));
        screen.initProperties();
        return screen.levels;
    }

    @Test
    public void theDayPicksOneLevelFromEachTenthOf20To5300AndKeepsThemUntilTheDayChanges() {
        List<Integer> levels = dailyLevels();
        assertEquals(10, levels.size());
        for (int i = 0; i < 10; i++) {
            // Ten bands of 528 levels: index 0 takes 20 to 547 and index 9 takes 4772 to 5299,
            // since 20 + 528 * 10 = 5300.
            assertTrue(levels.get(i) + " in range " + i, levels.get(i) >= 20 + 528 * i && levels.get(i) < 20 + 528 * (i + 1));
        }
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), settings.getString("dailyChallengeDate", null));

        // A finished count written on the same day must survive a rebuild, along with the list
        // itself.
        settings.putInteger("dailyChallengeFinishedCount", 3, false);
        assertEquals("the same day keeps the levels", levels, dailyLevels());
        assertEquals(3, (int) settings.getInteger("dailyChallengeFinishedCount"));

        // A stored list of only two levels is not accepted, so ten are picked again.
        settings.putString("dailyChallengeList", "25,600", false);
        assertEquals("a broken list is picked again", 10, dailyLevels().size());

        settings.putInteger("dailyChallengeFinishedCount", 3, false);
        // A stored date long past counts as a new day, which sets the finished count back to 0.
        settings.putString("dailyChallengeDate", "20000101", false);
        dailyLevels();
        assertEquals("a new day starts over", 0, (int) settings.getInteger("dailyChallengeFinishedCount"));
        assertTrue(CountdownClock.getInstance().remainingTimeToday().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    /**
     * Reads the private nextPlayLevel field by reflection, since the test has no other way to
     * reach it.
     */
    private static int weeklyNextLevel() throws Exception {
        WeeklyChallengeScreen screen = new WeeklyChallengeScreen(new VGame(null));
        screen.initProperties();
        Field next = WeeklyChallengeScreen.class.getDeclaredField("nextPlayLevel");
        next.setAccessible(true);
        return next.getInt(screen);
    }

    @Test
    public void theWeekPicksOneLevelFromEachHundredthOf100To5300FromMondayToFridayOncePastLevel19() throws Exception {
        settings.putInt("passLevel", 18, false);
        assertEquals("locked below level 19", 0, weeklyNextLevel());
        settings.putInt("passLevel", 19, false);
        // The outcome depends on today's weekday; at the weekend the test checks the closed state
        // and ends there.
        if (!WeeklyRewardManager.isWeeklyChallengeDay()) {
            assertEquals("closed at the weekend", 0, weeklyNextLevel());
            assertEquals("", WeeklyRewardManager.getRemainingTimeText());
            return;
        }
        int first = weeklyNextLevel();
        String[] levels = settings.getString("weeklyChallengeList", "").split(",");
        assertEquals(100, levels.length);
        for (int i = 0; i < 100; i++) {
            int level = Integer.parseInt(levels[i]);
            // Bands of 52: index 0 takes 100 to 151 and index 99 takes 5248 to 5299.
            assertTrue(level + " in range " + i, level >= 100 + 52 * i && level < 100 + 52 * (i + 1));
        }
        assertEquals(Integer.parseInt(levels[0]), first);
        Calendar monday = Calendar.getInstance();
        // Steps back getWeekdayIndex minus one days; with Monday counted as 1, this lands on this
        // week's Monday, which must be the stored start date.
        monday.add(Calendar.DAY_OF_MONTH, 1 - WeeklyRewardManager.getWeekdayIndex(new Date()));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(monday.getTime()), settings.getString("weeklyChallengeStartDate", null));

        // With five levels finished, the sixth, levels[5], comes next, and the happy value is kept
        // within the week.
        settings.putInteger("weeklyChallengeFinishedCount", 5, false);
        settings.putInteger("weeklyChallengeHappyValue", 20, false);
        assertEquals("the week goes on with its sixth level", Integer.parseInt(levels[5]), weeklyNextLevel());
        assertEquals(20, (int) settings.getInteger("weeklyChallengeHappyValue"));

        settings.putInteger("weeklyChallengeLevel", 3, false);
        settings.putBoolean("weeklyChallengeIsGold", true, false);
        // A start date one week earlier counts as a new week: the finished count, happy value,
        // challenge level and gold flag all reset.
        monday.add(Calendar.DAY_OF_MONTH, -7);
        settings.putString("weeklyChallengeStartDate", new SimpleDateFormat("yyyyMMdd").format(monday.getTime()), false);
        weeklyNextLevel();
        assertEquals("a new week starts over", 0, (int) settings.getInteger("weeklyChallengeFinishedCount"));
        assertEquals(0, (int) settings.getInteger("weeklyChallengeHappyValue"));
        assertEquals(0, WeeklyRewardManager.getInstance().getChallengeLevel());
        assertFalse(WeeklyRewardManager.getInstance().isGoldChallenge());
    }

    private LevelDataDefinition started(boolean daily, boolean weekly) {
        // A one-element array lets the anonymous VGame hand back the level data it was given.
        Object[] shown = new Object[1];
        GameHolder.set(new VGame(null) {
            @Override
            public void goScreen(Class screen, Map<String, Object> map) {
                shown[0] = map.get("levelData");
            }
        });
        LevelDataDefinition levelData = new LevelDataDefinition();
        levelData.setLevel(2000);
        levelData.setDailyChallenge(daily);
        levelData.setWeekChallenge(weekly);
        PassConditionDialog.startLevel(new PassConditionDialog(levelData));
        assertEquals("the level is played", levelData, shown[0]);
        return levelData;
    }

    @Test
    public void aWeeklyLevelCostsATicketADailyLevelNothingAndOthersALife() {
        // One ticket and three lives, so each start below can be told apart by which of the two
        // counts drops.
        settings.putInt("ticket", 1, false);
        settings.putInt("lives", 3, false);
        started(false, true);
        assertEquals(0, (int) settings.getInt("ticket"));
        // A second weekly start with no ticket left still plays, and the ticket count stays at 0
        // without taking a life.
        started(false, true);
        assertEquals("never below none", 0, (int) settings.getInt("ticket"));
        assertEquals(3, (int) settings.getInt("lives"));

        // A daily level leaves the lives at 3, and a plain level then takes one.
        started(true, false);
        assertEquals(3, (int) settings.getInt("lives"));
        started(false, false);
        assertEquals(2, (int) settings.getInt("lives"));
    }
}
