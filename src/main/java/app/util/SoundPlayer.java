package app.util;

import app.asset.GameAssets;
import app.asset.PreferenceCache;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

/**
 * Plays the loaded sounds ("common/sound.button.click") and music ("music.level.bg") of
 * GameAssets, obeying the sound and music switches saved in "_gameSetting".
 */
public class SoundPlayer {
    public static boolean soundOn = PreferenceCache.getPreferences("_gameSetting").getBoolean("soundOn", true);
    public static boolean musicOn = PreferenceCache.getPreferences("_gameSetting").getBoolean("musicOn", true);
    /**
     * The track last asked for, kept while music is switched off so it can be resumed.
     */
    public static String currentMusic;

    public static void play(String name) {
        if (soundOn) {
            GameAssets.getInstance().context.get(Sound.class, name).play();
        }
    }

    public static void playSound(String name) {
        play(name);
    }

    public static void play(long delayMillis, final String name) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                play(name);
            }
        }, delayMillis / 1000f);
    }

    public static void playMusic(String name) {
        playMusic(name, false);
    }

    /**
     * Plays the track looped; force plays it even while music is switched off, as the switch does
     * before it turns music back on.
     */
    public static void playMusic(String name, boolean force) {
        boolean on = musicOn || force;
        if (on && currentMusic != null && !currentMusic.equals(name)) {
            music(currentMusic).stop();
        }
        currentMusic = name;
        if (on) {
            Music music = music(name);
            music.setLooping(true);
            music.play();
        }
    }

    public static void pauseMusic() {
        if (currentMusic != null) {
            music(currentMusic).pause();
        }
    }

    public static void resumeMusic(String name) {
        currentMusic = name;
        if (musicOn) {
            music(name).play();
        }
    }

    public static void stopMusic() {
        if (currentMusic != null) {
            stopMusic(currentMusic);
        }
    }

    public static void stopMusic(String name) {
        music(name).stop();
        if (name.equals(currentMusic)) {
            currentMusic = null;
        }
    }

    private static Music music(String name) {
        return GameAssets.getInstance().context.get(Music.class, name);
    }
}
