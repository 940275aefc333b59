/*
 * Completes a future with a success for any text struct that arrives, whatever its id, copying the
 * id and content; other struct types are ignored and the future stays unfinished.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

public final class PayOrderListener implements QueueItem {
    public final CallbackToFutureAdapter.Completer future;

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTextStruct) {
            this.future.set(ApiResult.Companion.successDefaults$default(ApiResult.Companion, ((StuffTextStruct)stuffBaseStruct).getId(), ((StuffTextStruct)stuffBaseStruct).getContent(), null, null, 12, null));
        }
    }

    public PayOrderListener(CallbackToFutureAdapter.Completer future) {
        this.future = future;
    }
}
