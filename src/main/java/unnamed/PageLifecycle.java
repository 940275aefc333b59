/*
 * Adds lock and unlock to LifecycleComponent. The three defaults, which return 0, null and false,
 * let an implementer skip message handling, the licence name and multiple instances on the stack.
 */
package unnamed;

/** An older page component's life cycle: the frame's events plus lock/unlock while the page is covered. */
public interface PageLifecycle extends LifecycleComponent {
    void lock();

    void unlock();

    /** A message for the component (msg: its text); what it made of it, 0 when nothing. */
    default int OnNotifyProcess(String msg) {
        return 0;
    }

    /** The component's licence name (its own class name where it names one). */
    default String getUserLicense() {
        return null;
    }

    /** Whether the page may stand more than once on the stack. */
    default boolean isMultiable() {
        return false;
    }
}
