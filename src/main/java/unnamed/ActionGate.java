/*
 * A process-wide switch, open by default, that any thread may set or read; volatile makes each
 * write visible to later reads on other threads.
 */
package unnamed;

/**
 * Whether pending trade pages may be restored when the user comes back to the trade tab.
 */
public final class ActionGate {
    private static volatile boolean open = true;

    private ActionGate() {
    }

    public static boolean isOpen() {
        return open;
    }

    public static void setOpen(boolean value) {
        open = value;
    }
}
