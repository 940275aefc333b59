/*
 * A pair of calls with no return value; each part decides what stopping and resuming mean.
 */
package unnamed;

/** A page part that stops while the page is covered (lock) and goes on after (unlock). */
public interface LockableComponent {
    void lock();

    void unlock();
}
