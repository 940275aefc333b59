package unnamed;

/** An older page component's life cycle: the frame's events plus lock/unlock while the page is covered. */
public interface PageLifecycle extends LifecycleComponent {
    void lock();

    void unlock();
}
