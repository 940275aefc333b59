/*
 * There is a single method, so a lambda can implement it; the result is an int rather than a yes
 * or no.
 */
package unnamed;

/** Hears a message for the page (its text); returns what it made of it, 0 when nothing. */
public interface NotifyListener {
    int OnNotifyProcess(String msg);
}
