/*
 * Designate receiver that claims real-time pushes: accept picks out RTDataStruct replies, and
 * handle hands them to the dispatcher's dispatchRealData.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.realdata.model.RTDataStruct;

import org.json.JSONException;

/** Takes pushed real-time data before the instance-id receivers and hands it to its dispatcher's real-data path. */
public class DataReceiver implements DesignateReceiver {
    private final IStructDispatcher dispatcher;

    public DataReceiver(IStructDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public String getName() {
        return "DataReceiver";
    }

    @Override
    public boolean accept(StuffBaseStruct struct) {
        // Every other reply type is refused here.
        return struct instanceof RTDataStruct;
    }

    @Override
    public boolean handle(StuffBaseStruct struct) throws JSONException {
        // The dispatcher's answer is the consumed flag, and any JSONException it throws passes up
        // to the caller.
        return dispatcher.dispatchRealData(struct);
    }
}
