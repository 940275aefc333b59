/*
 * Static checks for reply column arrays, accounts, lists and values that take null as absent
 * rather than throwing on it.
 */
package unnamed;

/** Checks of the parallel column arrays that a reply's rows are read from. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** Whether every array is there and has at least {@code size} entries. */
    public static boolean hasEnoughLength(int size, String[]... arrays) {
        // A null varargs array fails, but an empty one passes, so hasEnoughLength(3) with no
        // arrays is true.
        if (arrays == null) {
            return false;
        }
        for (String[] array : arrays) {
            if (array == null || array.length < size) {
                return false;
            }
        }
        return true;
    }

    /** Whether every array holds exactly {@code length} entries. */
    public static boolean lengthsMatch(int length, String[][] arrays) {
        // Lengths must match exactly: a two-entry column passes for 2 and fails for 1 or 3. Unlike
        // hasEnoughLength, longer arrays fail here.
        for (String[] array : arrays) {
            if (array == null || array.length != length) {
                return false;
            }
        }
        return true;
    }

    /** An account that is logged in: one with its account number. */
    public static boolean isValidAccount(AccountInfo account) {
        return account != null && account.getAccount() != null && !account.getAccount().isEmpty();
    }

    public static int size(java.util.List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * A null array or any null element gives false; a call with no arguments gives true.
     */
    public static boolean isAllNotNull(Object... values) {
        if (values == null) {
            return false;
        }
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    public static int getLength(String[] array) {
        return array == null ? 0 : array.length;
    }
}
