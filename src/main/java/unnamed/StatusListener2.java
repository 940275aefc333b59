/*
 * SOURCE retention keeps the Status annotation out of runtime reflection; it only marks which ints
 * are statuses.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Hears a connection manager's status (setStatus) changes. */
public interface StatusListener2 {
    /**
     * 1 no network, 2 no server answered, 3 connect failed, 4 ready, 5 receive failed, 6 send
     * failed, 7 connecting, 8 trying the next server, 9 closed, 10 handshake refused.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }

    void onStatusChange(int connectionId, int status);
}
