/*
 * A one-method hook that a dispatcher can call with each reply struct and the QueueItem the reply
 * targets.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

/** May take a reply in place of the item it is addressed to; true when it does. */
public interface DispatchInterceptor {
    boolean intercept(StuffBaseStruct struct, QueueItem item);
}
