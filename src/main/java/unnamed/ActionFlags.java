/*
 * Holds an int bit mask of state-change flags that callers build up with add and test with
 * contains.
 */
package unnamed;

/**
 * A bit mask of application state changes (bit 1: reset every page stack).
 */
public class ActionFlags {
    private int mask;

    public ActionFlags() {
    }

    public ActionFlags(int mask) {
        this.mask = mask;
    }

    public boolean contains(int bit) {
        // True only when every bit of the argument is set: mask 3 contains 1 and 3 but not 5, and
        // contains(0) is always true.
        return (mask & bit) == bit;
    }

    public ActionFlags add(int bit) {
        mask |= bit;
        return this;
    }

    public int getMask() {
        return mask;
    }
}
