/*
 * Holds a Cursor; only the int constructor works, as the other throws.
 */
package app.threads;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
        throw null;
    }

    public CursorHolder(int i) {
    }
}
