/*
 * Checks the pet manager's gift timer and care checks against a fresh PrefStore, with times set as
 * offsets from System.currentTimeMillis(). Gifts accrue one per full four hours since
 * lastReceiveGiftTime, capped at six, and are saved under needReceiveGifts. The care checks read a
 * saved pet record together with passLevel from the shared PlayerStore.instance, which the @After
 * hook clears.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;

import app.core.PlayerStore;
import app.petmodel.GiftState;
import app.prefs.PrefStore;
import com.fenvabex.petsystem.enums.PetType;
import model.PetInfo;

import org.junit.After;
import org.junit.Test;

public class PetManagerTest {
    private static final long HOUR = 60 * 60 * 1000L;

    @After
    public void forgetPlayer() {
        // The player is static, so one test's player would otherwise leak into the next.
        PlayerStore.instance = null;
    }

    private static PetManager managerWithGiftTime(long lastReceiveGiftTime) {
        PetManager manager = new PetManager();
        manager.store = new PrefStore();
        // Zero means no saved time at all: the key is left absent.
        if (lastReceiveGiftTime != 0) {
            manager.store.putLong(false, "lastReceiveGiftTime", lastReceiveGiftTime);
        }
        return manager;
    }

    @Test
    public void oneGiftPerFullFourHoursCappedAtSixAndKept() {
        long now = System.currentTimeMillis();
        PetManager first = managerWithGiftTime(0);
        assertTrue(first.getReceivableGifts().gifts.isEmpty());
        // With no saved time, the first query gives nothing and stores a start time at or after
        // now.
        assertTrue(first.store.getLong("lastReceiveGiftTime") >= now);

        PetManager nineHours = managerWithGiftTime(now - 9 * HOUR);
        GiftState gifts = nineHours.getReceivableGifts();
        // Nine hours hold two full four-hour periods (8 h); the remaining hour doesn't count.
        assertEquals(2, gifts.gifts.size());
        // The same two gifts are saved as one string and read back through splitToList.
        assertEquals(2, PetManager.splitToList(nineHours.store.getString("needReceiveGifts", "")).size());
        // A second query returns the kept list and adds none.
        assertEquals(gifts.gifts, nineHours.getReceivableGifts().gifts);

        // Thirty hours would be seven periods (28 h), capped at six.
        assertEquals(6, managerWithGiftTime(now - 30 * HOUR).getReceivableGifts().gifts.size());
    }

    @Test
    public void petNeedsFoodAfterThreeHoursAndABathAfterSixOncePetsAreUnlocked() {
        PlayerStore player = new PlayerStore();
        player.settings = new PrefStore();
        player.settings.putInt("passLevel", 20, false);
        PlayerStore.instance = player;
        PetManager manager = managerWithGiftTime(0);
        long now = System.currentTimeMillis();
        PetInfo pet = new PetInfo();
        pet.type = PetType.petA.code;
        pet.lastFeedTime = now - 2 * HOUR;
        pet.lastWashTime = now - 7 * HOUR;
        manager.savePetRecord(pet);
        // With feed 2 h and wash 7 h ago, isCareDue is false while isFeedDue is true.
        assertFalse(manager.isCareDue(PetType.petA));
        assertTrue(manager.isFeedDue(PetType.petA));

        // The extra 1000 ms puts the time past the three-hour mark however long the test has run.
        pet.lastFeedTime = now - 3 * HOUR - 1000;
        manager.savePetRecord(pet);
        assertTrue(manager.isCareDue(PetType.petA));

        // Lowering passLevel turns both checks off without saving the pet again, so the level is
        // read on every call.
        player.settings.putInt("passLevel", 13, false);
        assertFalse(manager.isCareDue(PetType.petA));
        assertFalse(manager.isFeedDue(PetType.petA));
    }
}
