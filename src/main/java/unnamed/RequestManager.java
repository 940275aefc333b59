/*
 * Adds only a catch around the parent's instance-id lookup.
 */
package unnamed;

import com.evtanix.optimize.InstanceIdException;

/** The same request manager under the name some files import. */
public class RequestManager extends com.evtanix.optimize.RequestManager {
    protected RequestManager() {
    }

    /** The receiver's instance id (as the request manager gives it); -1 when none can be given. */
    public static int getRequestId(Object receiver) {
        try {
            return com.evtanix.optimize.RequestManager.getRequestId(receiver);
        } catch (InstanceIdException e) {
            // The exception does not reach the caller; -1 is the only sign that no id could be
            // given.
            return -1;
        }
    }

    /**
     * Returns exactly getRequestId's result, -1 included.
     */
    public static int getRequestKey(Object receiver) {
        return getRequestId(receiver);
    }
}
