/*
 * Contract for receivers that pick replies by content: accept tests a reply, handle processes it,
 * and getName identifies the receiver.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

import org.json.JSONException;

/** A receiver that takes replies by their content before the instance-id receivers do. */
public interface DesignateReceiver {
    String getName();

    boolean accept(StuffBaseStruct struct);

    /** True when the reply is consumed. */
    boolean handle(StuffBaseStruct struct) throws JSONException;
}
