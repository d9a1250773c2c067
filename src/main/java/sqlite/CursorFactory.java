/*
 * Supplies cursors for rawQueryWithFactory: each newCursor wraps the SQLiteQuery in a
 * SqliteStatement, lets the stored Bindable bind its values into it, then builds a plain
 * SQLiteCursor over that same query.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import app.bind.Bindable;

/**
 * Binds the query's arguments to the program of every cursor it creates.
 */
public final class CursorFactory implements SQLiteDatabase.CursorFactory {

    public final Bindable query;

    public CursorFactory(Bindable query) {
        this.query = query;
    }

    @Override
    public final Cursor newCursor(
            SQLiteDatabase db,
            SQLiteCursorDriver masterQuery,
            String editTable,
            SQLiteQuery query) {
        // The wrapper is left open, because its close would close the query the returned cursor
        // still reads.
        SqliteStatement s = new SqliteStatement(query);
        this.query.bind(s);

        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
