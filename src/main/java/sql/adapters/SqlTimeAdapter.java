/*
 * A Gson type adapter that turns java.sql.Time values into strings in the pattern "hh:mm:ss a" and
 * back: a 12-hour clock with an AM/PM marker. FACTORY supplies a new adapter only when the raw
 * type is exactly java.sql.Time. JSON null and Java null map to each other.
 */
package sql.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adapter for date to sql time conversion
 */
public final class SqlTimeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null for any other type lets Gson fall through to its other factories.
            return type.getRawType() == Time.class ? (TypeAdapter<T>)new SqlTimeAdapter() : null;
        }
    };

    /** set up the format */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            // parse and format share one SimpleDateFormat, which is not thread-safe, so both lock
            // on this adapter.
            synchronized (this) {
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        }
        catch (ParseException e) {
            // Unparseable text is reported as a JsonSyntaxException carrying the input and its
            // JSON path.
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = format.format(value);
        }
        out.value(dateFormatAsString);
    }
}
