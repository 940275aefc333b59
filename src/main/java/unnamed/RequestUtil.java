/*
 * Wraps the instance registry: generateRequestId and getInstanceId give the same result, and
 * remove detaches the receiver through MiddlewareProxy.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.optimize.InstanceRegistry;

/** Request ids for receivers that send their own requests. */
public final class RequestUtil {

    private RequestUtil() {
    }

    /** The instance id that receiver's replies come back under; -1 when none is free. */
    public static int generateRequestId(Object receiver) {
        try {
            return InstanceRegistry.getInstanceId(receiver);
        } catch (QueueFullException e) {
            // A full registry reaches the caller only as this -1, not as an exception.
            return -1;
        }
    }

    /** Drops the receiver: replies under its id are no longer handed to it. */
    public static void remove(Object receiver) {
        com.evtanix.middleware.MiddlewareProxy.removeInstance(receiver);
    }

    public static int getInstanceId(Object receiver) {
        return generateRequestId(receiver);
    }
}
