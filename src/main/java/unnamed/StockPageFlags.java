/*
 * One process-wide boolean, volatile so a write on one thread is seen by reads on any other.
 */
package unnamed;

/**
 * Set while a stock page was opened from outside and not yet left (cleared on resume of the host).
 */
public final class StockPageFlags {
    private static volatile boolean flag;

    private StockPageFlags() {
    }

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static boolean getFlag() {
        return flag;
    }
}
