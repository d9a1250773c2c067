/*
 * A Gson type adapter that turns java.sql.Date values into strings in the pattern "MMM d, yyyy"
 * and back. FACTORY is what gets registered with Gson. A JSON null reads as a Java null, and a
 * Java null writes as a JSON null.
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
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adapter for date to sql date conversion
 */
public final class SqlDateAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The raw type must equal java.sql.Date exactly, so subclasses do not match. Returning
            // null lets Gson try its other factories. Each matching request gets a new adapter
            // with its own formatter.
            return type.getRawType() == Date.class ? (TypeAdapter<T>)new SqlDateAdapter() : null;
        }
    };

    /** Set up the format */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            // SimpleDateFormat keeps mutable state, so parse and format lock on this adapter to
            // share one formatter across threads.
            synchronized (this) {
                java.util.Date date = format.parse(s);
                return new Date(date.getTime());
            }
        }
        catch (ParseException e) {
            // A string that does not fit the pattern becomes a JsonSyntaxException that names the
            // string and its JSON path.
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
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
