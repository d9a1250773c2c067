/*
 * Checks that SoundPlayer loads and plays a sound only while soundOn is set, and that playMusic
 * records the track either way but loops it only while musicOn is set.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.asset.GameAssets;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import org.junit.Test;
import testsupport.GdxApp;

public class SoundPlayerTest {

    @Test
    public void playsSoundsAndMusicOnlyWhileSwitchedOn() throws Exception {
        GdxApp.call(() -> {
            AssetManager manager = GameAssets.getInstance().context.assetManager;
            SoundPlayer.soundOn = false;
            SoundPlayer.play("common/sound.button.click");
            // Counted after the switched-off play, so the extra asset afterwards shows that only
            // the switched-on play loaded the click sound.
            int loaded = manager.getLoadedAssets();
            SoundPlayer.soundOn = true;
            SoundPlayer.play("common/sound.button.click");
            assertEquals(loaded + 1, manager.getLoadedAssets());

            SoundPlayer.musicOn = false;
            SoundPlayer.playMusic("music.level.bg");
            // The name is recorded even with music off, yet the track is not set looping.
            assertEquals("music.level.bg", SoundPlayer.currentMusic);
            Music music = (Music) GameAssets.getInstance().context.get(Music.class, "music.level.bg");
            assertFalse(music.isLooping());
            SoundPlayer.musicOn = true;
            SoundPlayer.playMusic("music.level.bg");
            assertTrue(music.isLooping());
            SoundPlayer.stopMusic();
            // stopMusic clears the recorded name.
            assertEquals(null, SoundPlayer.currentMusic);
            return null;
        });
    }
}
