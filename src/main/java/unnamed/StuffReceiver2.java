/*
 * Receiver that registers itself with RequestManager; its receive and request methods do nothing.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.data.StuffBaseStruct;

public class StuffReceiver2 implements DataReceiver2 {
    public  int  register(){
        // Stays -1 when addReceiver throws QueueFullException, whose trace is only printed, so
        // callers must check for -1.
        int key = -1;
        try {
            key = RequestManager.addReceiver(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return key;
    }
    @Override
    public void receive(StuffBaseStruct T) {

    }

    @Override
    public void request() {

    }

}
