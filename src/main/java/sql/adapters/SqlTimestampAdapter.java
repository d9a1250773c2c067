/*
 * Reads and writes java.sql.Timestamp by passing the work to whatever adapter Gson holds for
 * java.util.Date. The factory fetches that adapter from the same Gson instance that asks for a
 * Timestamp adapter, so the JSON form follows that instance's date setup.
 */
package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Adapter for date to sql timestamp conversion
 */
public final class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Timestamp.class) {
                // The anonymous TypeToken subclass captures java.util.Date as the type to look up.
                TypeAdapter<Date> dateAdapter = gson.getAdapter(new TypeToken<Date>() {});
                return (TypeAdapter<T>)new SqlTimestampAdapter(dateAdapter);
            }

            return null;
        }
    };

    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        // A null from the date adapter stays null. Otherwise its millisecond value is wrapped in a
        // new Timestamp.
        Date date = dateAdapter.read(in);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends java.util.Date, so the value is passed straight to the date adapter,
        // which writes it in its own format.
        dateAdapter.write(out, value);
    }
}
