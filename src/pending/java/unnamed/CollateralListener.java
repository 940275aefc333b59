/*
 * Receives the reply to a collateral query and, when it is a table, completes the stored future
 * with the StuffRecord items parsed from it. Any other reply type leaves the future untouched.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.List;

public final class CollateralListener implements QueueItem {
    public final CallbackToFutureAdapter.Completer future;

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            List<StuffRecord.StuffItem> list = StuffRecord.Companion.create((StuffTableStruct)stuffBaseStruct).getItems();
            // A null item list sets nothing, so the future stays pending until it is cancelled.
            if (list != null) {
                // The list is the only value passed in, and the other result fields take
                // ApiResult's defaults.
                this.future.set(ApiResult.Companion.successDefaults$default(ApiResult.Companion, 0, null, list, null, 11, null));
            }
        }
    }

    public CollateralListener(CallbackToFutureAdapter.Completer future) {
        this.future = future;
    }
}
