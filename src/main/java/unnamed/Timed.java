package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

/**
 * Holds a value together with a time value and its time unit.
 *
 * @param <T> the value type
 */
public final class Timed<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;
    /**
     * Creates a Timed instance.
     *
     * @param value value of the Timed object
     * @param time  time value
     * @param unit the time unit
     */
    public Timed(@NonNull T value, long time, @NonNull TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Only unit is checked here; value is stored as given.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    /**
     * Returns the time value in this instance's unit.
     *
     * @return the time value
     */
    public long getTime() {
        return time;
    }

    /**
     * Converts from this instance's unit into the given one. TimeUnit.convert truncates, so 1500
     * ms in SECONDS gives 1.
     */
    public long convertTime(@NonNull TimeUnit unit) {
        return unit.convert(time, this.unit);
    }

    @NonNull
    public TimeUnit getUnit() {
        return unit;
    }

    /**
     * Returns the timestamped value.
     *
     * @return the timestamped value
     */
    @NonNull
    public T getValue() {
        return value;
    }

    /**
     * Checks the equality of this Timed object against an other object.
     * <p>
     * {@code Timed} objects are equal if their values, times and units are equal.
     *
     * @param other the other object
     * @return true if value, time and unit are equal
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Timed) {
            Timed<?> o = (Timed<?>) other;
            // Equality uses value, time and unit together, the same fields that hashCode combines.
            return ObjectHelper.equals(value, o.value) && time == o.time && ObjectHelper.equals(unit, o.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null value hashes as 0.
        int h = value != null ? value.hashCode() : 0;
        h = h * 31 + (int) (time ^ (time >>> 31));
        return h * 31 + unit.hashCode();
    }

    @Override
    public String toString() {
        return ("Timed[time=") + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
