/*
 * Room type converters between Date and Long epoch milliseconds. Each maps null to null, so
 * nullable Date columns round-trip; for example, 1000L becomes one second after the epoch and
 * back.
 */
package unnamed;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * AppDatabase's column types: a Date is kept as its milliseconds.
 */
public final class Converters {
    private Converters() {
    }

    @TypeConverter
    public static Date toDate(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
