/*
 * Matches one char by exact equality, and its toString renders that char as a four-digit uppercase
 * hex escape inside CharMatcher.is('…').
 */
package app.common;

public final class CharEqualsMatcher extends CharMatcherBase {
    public final char match;

    public CharEqualsMatcher(char c) {
        this.match = c;
    }

    public final String toString() {
        char[] chars = new char[6];
        chars[0] = '\\';
        chars[1] = 'u';
        chars[2] = 0;
        chars[3] = 0;
        chars[4] = 0;
        chars[5] = 0;
        char c = this.match;
        for (int i = 0; i < 4; i++) {
            chars[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c >>= 4;
        }
        return com.badlogic.gdx.backends.android.StringConcat.concat("CharMatcher.is('", String.copyValueOf(chars), "')");
    }

    /**
     * Exact code-unit comparison; case-sensitive.
     */
    public final boolean zza(char c) {
        return c == this.match;
    }
}
