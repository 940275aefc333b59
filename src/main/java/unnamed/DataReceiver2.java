/*
 * Contract for objects that get server replies through receive, with a request call beside it.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * A receiver of server replies under the middleware names: the same role as
 * com.evtanix.optimize.DataReceiver, taking the reply as a {@link StuffBaseStruct}.
 */
public interface DataReceiver2 {
    void receive(StuffBaseStruct struct);

    void request();
}
