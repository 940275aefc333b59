/*
 * Called with each reply struct meant for the item's instance id.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

/** A receiver of the replies sent under one instance id (see PendingRequestMap). */
public interface QueueItem {
    void receive(StuffBaseStruct struct);
}
