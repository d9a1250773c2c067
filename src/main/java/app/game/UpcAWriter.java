package app.game;

import app.asset.PreferenceCache;

/**
 * The game-settings store of the merge game's bests, and a holder of one actor (settings). (The
 * barcode-writer and location roles merged into this class are left out.)
 */
public final class UpcAWriter {

    ///////////////////////////////////////////////////////////////////////////
    // singleton
    ///////////////////////////////////////////////////////////////////////////

    public static synchronized UpcAWriter getInstance() {

        // The instance is created lazily under the class lock, and settings is loaded only on the
        // first call.
        if (instance == null) {

            UpcAWriter writer = new UpcAWriter();
            writer.settings = PreferenceCache.getPreferences("_gameSetting");
            instance = writer;
        }
        return instance;
    }

    public static UpcAWriter instance;

    public Object settings;
}
