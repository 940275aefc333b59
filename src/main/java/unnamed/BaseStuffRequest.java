/*
 * Links a helper's request to the page that hears its replies: setInstanceId stores the listener
 * and registers with RequestManager for an id, receive hands each reply to that listener together
 * with the request, and onRemove undoes both.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.optimize.InstanceIdException;

/**
 * A request a page's helper sends under an instance id of its own; the reply goes to the page bound by
 * {@link #setInstanceId} (its {@link DataListener}) with the helper.
 */
public abstract class BaseStuffRequest implements DataReceiver2 {
    protected int instanceId = -1;
    private DataListener listener;

    /** Binds the page that hears the replies and takes an instance id (-1 when none is free). */
    public void setInstanceId(DataListener listener) {
        this.listener = listener;
        try {
            instanceId = RequestManager.register(this);
        } catch (InstanceIdException e) {
            // A failed registration leaves the id at -1 but keeps the listener bound, so replies
            // still reach the page.
            instanceId = -1;
        }
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        // Copied to a local so that a listener cleared by onRemove after the null check is never
        // dereferenced.
        DataListener l = listener;
        if (l != null) {
            l.receiveData(struct, this);
        }
    }

    public void onRemove() {
        RequestManager.unregister(this);
        listener = null;
    }
}
