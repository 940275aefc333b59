/*
 * Null-tolerant static helpers for equality, hash codes, emptiness checks and null defaults, on a
 * class that cannot be constructed. Each isEmpty overload treats null as empty and otherwise asks
 * the container for its size or isEmpty, and each isNotEmpty is the negation of the matching
 * overload. Which overload runs depends on the argument's compile-time type, so a value typed as
 * Object goes through the runtime type checks of isEmpty(Object).
 */
package unnamed;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.RequiresApi;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public final class EmptyUtils {
    /**
     * Don't let anyone instantiate this class.
     */
    private EmptyUtils() {
        // Throws even when reached through reflection, so no instance ever exists.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 方法说明：判断两个对象是否相等
     * @param obj1 对象
     * @param obj2 对象
     * @return boolean 返回结果 : true ? 相等 : 不等
     */
    public static boolean isEqual(Object obj1, Object obj2) {
        // The identity test covers two nulls and the same reference. Otherwise a non-null first
        // argument decides through its equals, and a null first argument with a non-null second
        // gives false.
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * 方法说明：获取对象hashCode
     *
     * @param o 对象
     * @return int 返回结果
     */
    public static int hashCodeOf(Object o) {
        // Null hashes to 0, which matches the convention of Objects.hashCode.
        return (o != null) ? o.hashCode() : 0;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isEmpty(LongSparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static boolean isEmpty(SparseBooleanArray sparseBooleanArray) {
        return sparseBooleanArray == null || sparseBooleanArray.size() == 0;
    }

    public static boolean isEmpty(SparseIntArray sparseIntArray) {
        return sparseIntArray == null || sparseIntArray.size() == 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isEmpty(SparseLongArray sparseLongArray) {
        return sparseLongArray == null || sparseLongArray.size() == 0;
    }

    public static boolean isEmpty(androidx.collection.LongSparseArray longSparseArray) {
        return longSparseArray == null || longSparseArray.size() == 0;
    }

    public static boolean isEmpty(SimpleArrayMap simpleArrayMap) {
        return simpleArrayMap == null || simpleArrayMap.isEmpty();
    }

    public static boolean isEmpty(CharSequence s) {
        // Uses the length of toString, so a CharSequence holding only spaces counts as not empty.
        return s == null || s.toString().length() == 0;
    }

    /**
     * Checks the runtime type in turn: arrays of any element type by reflective length, then text,
     * collections, maps and the Android sparse containers. Any other non-null object, for example
     * an Integer, falls through every check and gives false.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        if (o.getClass().isArray() && Array.getLength(o) == 0) return true;
        if (o instanceof CharSequence && o.toString().length() == 0) return true;
        if (o instanceof Collection && ((Collection) o).isEmpty()) return true;
        if (o instanceof Map && ((Map) o).isEmpty()) return true;
        if (o instanceof SimpleArrayMap && ((SimpleArrayMap)o).isEmpty()) return true;
        if (o instanceof SparseArray && ((SparseArray) o).size() == 0) return true;
        if (o instanceof SparseBooleanArray && ((SparseBooleanArray) o).size() == 0) {
            return true;
        }
        if (o instanceof SparseIntArray && ((SparseIntArray) o).size() == 0) return true;
        // The SDK check keeps SparseLongArray from being referenced below JELLY_BEAN_MR2, where
        // that class does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && o instanceof SparseLongArray && ((SparseLongArray) o).size() == 0) {
            return true;
        }
        if (o instanceof androidx.collection.LongSparseArray && ((androidx.collection.LongSparseArray) o).size() == 0) {
            return true;
        }
        // The same guard applies to the platform LongSparseArray below JELLY_BEAN, and on those
        // versions this line gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && o instanceof LongSparseArray
                && ((LongSparseArray<?>) o).size() == 0;
    }

    public static boolean isEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static boolean isNotEmpty(LongSparseArray sparseArray) {
        return !EmptyUtils.isEmpty(sparseArray);
    }

    public static boolean isNotEmpty(SparseArray sparseArray) {
        return !EmptyUtils.isEmpty(sparseArray);
    }

    public static boolean isNotEmpty(SparseBooleanArray sparseBooleanArray) {
        return !EmptyUtils.isEmpty(sparseBooleanArray);
    }

    public static boolean isNotEmpty(SparseIntArray sparseIntArray) {
        return !EmptyUtils.isEmpty(sparseIntArray);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isNotEmpty(SparseLongArray sparseLongArray) {
        return !EmptyUtils.isEmpty(sparseLongArray);
    }

    public static boolean isNotEmpty(androidx.collection.LongSparseArray longSparseArray) {
        return !EmptyUtils.isEmpty(longSparseArray);
    }

    public static boolean isNotEmpty(SimpleArrayMap simpleArrayMap) {
        return !EmptyUtils.isEmpty(simpleArrayMap);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !EmptyUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(Object o) {
        return !EmptyUtils.isEmpty(o);
    }

    public static boolean isNotEmpty(Collection c) {
        return !EmptyUtils.isEmpty(c);
    }

    public static boolean isNotEmpty(Map map) {
        return !EmptyUtils.isEmpty(map);
    }

    /**
     * Throws NullPointerException if the array itself is null or if any element is null, stopping
     * at the first null it finds.
     */
    public static void requireAllNonNull(Object... objs) {
        Objects.requireNonNull(objs);
        for (Object o : objs) {
            Objects.requireNonNull(o);
        }
    }

    /**
     * Returns the first argument when it is non-null, otherwise the fallback, which may itself be
     * null.
     */
    public static <T> T defaultIfNull(T nullable, T n) {
        return (nullable != null)?nullable:n;
    }
}
