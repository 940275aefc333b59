/*
 * Completes a future with the reply to a pay-amount request. A text struct with id 3016 becomes a
 * success carrying that id and its content, and any other text struct becomes a failure. Non-text
 * structs are ignored, so the future stays unfinished.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

public final class PayAmountListener implements QueueItem {
    public final CallbackToFutureAdapter.Completer future;

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct)stuffBaseStruct;
            if (textStruct.getId() == 3016) {
                this.future.set(ApiResult.Companion.successDefaults$default(ApiResult.Companion, textStruct.getId(), textStruct.getContent(), null, null, 12, null));
            } else {
                CallbackToFutureAdapter.Completer completer = this.future;
                ApiResult.ResultFactory resultFactory = ApiResult.Companion;
                int id = textStruct.getId();
                String content = textStruct.getContent();
                // A null content becomes an empty string, so the failure message is never null;
                // the success branch passes content through unchanged.
                completer.set(ApiResult.ResultFactory.failureDefaults$default(resultFactory, id, content == null ? "" : content, null, null, 12, null));
            }
        }
    }

    public PayAmountListener(CallbackToFutureAdapter.Completer future) {
        this.future = future;
    }
}
