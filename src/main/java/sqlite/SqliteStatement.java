/*
 * Forwards each bind call and close one to one to the wrapped SQLiteProgram, whose bind indexes
 * start at 1. bindBlob takes the value before the index, the reverse of the other bind methods,
 * and swaps them for the program.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

/**
 * Wraps an {@code SQLiteProgram} and exposes its bind methods.
 */
public class SqliteStatement implements Closeable {

    public final SQLiteProgram program;

    public SqliteStatement(SQLiteProgram program) {
        this.program = program;
    }

    public final void bindBlob(byte[] value, int index) {
        program.bindBlob(index, value);
    }

    @Override
    public final void close() {
        program.close();
    }

    public final void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    public final void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    public final void bindNull(int index) {
        program.bindNull(index);
    }

    public final void bindString(int index, String value) {
        program.bindString(index, value);
    }

}
