package sql.adapters;

import com.google.gson.TypeAdapterFactory;
import dates.DateConversion.DateConverter;

import java.sql.Timestamp;

/**
 * Holds the date converters and type adapter factories for the {@code java.sql} date types.
 * They are only set up when {@code java.sql.Date} can be loaded.
 */
@SuppressWarnings("unchecked")
public final class SqlTypeAdapters {
   /**
    * Determines whether java.sql.Date is available after all
    */
    public static final boolean SQL_AVAILABLE;

    static {
        boolean sqlAvailable = false;
        try {
            // Looked up by name, so an absent java.sql.Date shows up as the caught exception
            // rather than a load failure here.
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        } catch (final ClassNotFoundException classNotFoundException) {
            // So, java.sql.Date is not available, just ignore it
        }
        SQL_AVAILABLE = sqlAvailable;
    }

    /**
    * Converters from java.util.Date to the SQL date types
    */
    public static  DateConverter dateConverter;
    public static  DateConverter timestampConverter;

    /**
     * The adapter factories for the SQL date types
     */
    public static  TypeAdapterFactory sqlDateFactory;
    public static  TypeAdapterFactory sqlTimeFactory;
    public static  TypeAdapterFactory sqlTimestampFactory;

    // Initialize static members
    static {
        // Static blocks run in textual order, so SQL_AVAILABLE is already final here.
        if (SQL_AVAILABLE) {
            // Both converters keep only the epoch milliseconds of the input date.
            dateConverter = new DateConverter(java.sql.Date.class) {
                @Override
                public java.util.Date convert(java.util.Date date) {
                    return new java.sql.Date(date.getTime());
                }
            };
            timestampConverter = new DateConverter(Timestamp.class) {
                @Override
                public java.util.Date convert(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };

            sqlDateFactory = SqlDateAdapter.FACTORY;
            sqlTimeFactory = SqlTimeAdapter.FACTORY;
            sqlTimestampFactory = SqlTimestampAdapter.FACTORY;

        } else {
            // SQL dates/times are unavailable, so there are no converters and no adapters.
            dateConverter = null;
            timestampConverter = null;
            sqlDateFactory = null;
            sqlTimeFactory = null;
            sqlTimestampFactory = null;
        }
    }
}
