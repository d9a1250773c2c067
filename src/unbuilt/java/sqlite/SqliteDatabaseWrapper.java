/*
 * Adapts an SQLiteDatabase to the Database interface, passing close, execSql and the transaction
 * calls straight through. In rawQuery the Bindable supplies the SQL through getKey, an empty
 * argument array is passed, and the CursorFactory binds the Bindable's values instead; query wraps
 * plain text in a p9_2 first.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bind.Bindable;
import bind.Database;

import com.google.android.gms.internal.ads.p9_2;

public final class SqliteDatabaseWrapper implements Database {

    public static final String[] NO_ARGS = new String[0];

    public final SQLiteDatabase db;

    public SqliteDatabaseWrapper(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public final void close() {
        db.close();
    }

    public final void execSql(String query) {
        db.execSQL(query);
    }

    public final Cursor query(String query) {
        Bindable q = new p9_2(query);
        return rawQuery(q);
    }

    public final Cursor rawQuery(Bindable query) {
        CursorFactory factory = new CursorFactory(query);
        return db.rawQueryWithFactory(factory, query.getKey(), NO_ARGS, null);
    }

    /**
     * Changes are committed only if setTransactionSuccessful is called before endTransaction.
     */
    public final void beginTransaction() {
        db.beginTransaction();
    }

    public final void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public final void endTransaction() {
        db.endTransaction();
    }
}
