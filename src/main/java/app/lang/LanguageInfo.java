package app.lang;

/** A language the player can pick: its code, its name in itself, and its flag image. */
public final class LanguageInfo {
    public final String code;
    public final String displayName;
    public final String flagImage;

    public LanguageInfo(String code, String displayName, String flagImage) {
        this.code = code;
        this.displayName = displayName;
        this.flagImage = flagImage;
    }
}
