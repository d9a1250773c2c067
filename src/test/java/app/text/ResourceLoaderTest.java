/*
 * Loads the asset group for the logo screen through ResourceLoader, then checks that GameAssets,
 * I18n and GameSupport give back its atlas regions, strings, sounds, music and actors by name, and
 * that unknown names give null or empty text. Each check runs inside GdxApp.call so the libGDX
 * calls have an application to run on.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.asset.GameAssets;
import app.assets.GameSupport;
import app.game2.DesktopTextRenderer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.lorrolix.common.LorroLix;
import org.junit.Test;
import testsupport.GdxApp;

public class ResourceLoaderTest {

    @Test
    public void groupLoadsThroughPhaseLoadersAndFacadeFindsItByName() throws Exception {
        GdxApp.call(() -> {
            // A text renderer must be in place before loading starts.
            LorroLix.freeListener = new DesktopTextRenderer();
            assertTrue(ResourceLoader.dispatch("com.fenvabex.screens.LogoScreen"));
            // update advances the loading by one step and returns true once everything is loaded;
            // yield gives other threads a turn between steps.
            while (!ResourceLoader.update()) {
                Thread.yield();
            }
            GameAssets assets = GameAssets.getInstance();
            assertTrue(assets.context.assetManager.isLoaded("image/core.atlas"));
            // The region is looked up as atlas name, slash, region name.
            assertEquals(16, assets.stringCache.getRegion("core/blank").getRegionWidth());
            assertEquals("Loading", I18n.getString("vstring/label_loading"));
            // The argument "5" is inserted into the message, giving the text shown.
            assertEquals("Unlocks at level 5", I18n.format("vstring/msg_unlock_level", "5"));
            assertNotNull(assets.context.get(Sound.class, "common/sound.button.click"));
            assertNotNull(assets.context.get(Music.class, "music.level.bg"));
            assertNotNull(GameSupport.findActor("toast"));
            return null;
        });
    }

    @Test
    public void missingNamesGiveNullOrEmptyText() throws Exception {
        GdxApp.call(() -> {
            GameAssets assets = GameAssets.getInstance();
            assertNull(assets.stringCache.getRegion("core/noSuchRegion"));
            // Both an unknown region and an unknown atlas give null instead of throwing.
            assertNull(assets.stringCache.getRegion("noSuchAtlas/blank"));
            assertEquals("", I18n.get("vstring/no_such_key"));
            return null;
        });
    }
}
