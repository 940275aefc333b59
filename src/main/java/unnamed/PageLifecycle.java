package unnamed;

/** An older page component's life cycle: the frame's events plus lock/unlock while the page is covered. */
public interface PageLifecycle extends LifecycleComponent {
    void lock();

    void unlock();

    /** A message for the component (msg: its text); what it made of it, 0 when nothing. */
    default int OnNotifyProcess(String msg) {
        return 0;
    }
}
